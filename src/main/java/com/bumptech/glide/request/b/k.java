package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.i;
import com.bumptech.glide.request.a.d;
import com.bumptech.glide.request.a_2;

/**
 * Callback target for a request; it also receives lifecycle events through the manager interface
 * it extends.
 */
public interface k<R> extends i {
    void a(h callback);

    a_2 c();

    void b(Drawable drawable);

    void a(Exception e, Drawable errorDrawable);

    void c(Drawable drawable);

    void a(R resource, d<? super R> animation);

    void a(a_2 request);
}
