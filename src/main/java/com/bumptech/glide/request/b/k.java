package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Callback target for a request; it also receives lifecycle events through the manager interface
 * it extends.
 */
public interface k<R> extends LifecycleListener {
    void getSize(SizeReadyCallback callback);

    Request getRequest();

    void onLoadStarted(Drawable drawable);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onLoadCleared(Drawable drawable);

    void onResourceReady(R resource, GlideAnimation<? super R> animation);

    void setRequest(Request request);
}
