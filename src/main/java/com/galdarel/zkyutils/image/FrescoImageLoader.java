/*
 * Binds an image address to a Fresco SimpleDraweeView. Each call builds a fresh hierarchy with an
 * optional placeholder and a controller for the parsed Uri, then applies an optional aspect ratio.
 * loadImage is the same call without a placeholder.
 */
package com.galdarel.zkyutils.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageLoader {

    public static void loadImage(Context context, SimpleDraweeView draweeView,String imageUrl, float aspectRatio) {
        loadImageWithPlaceholder(context, draweeView, imageUrl,0, aspectRatio);
    }

    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView draweeView, String imageUrl, int drawableId, float aspectRatio) {

        // 构建图层
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // A drawableId of 0, as passed by loadImage, or below, skips the placeholder.
        if (drawableId > 0)
            builder.setPlaceholderImage(context.getResources().getDrawable(drawableId));
        GenericDraweeHierarchy mHierarchy = builder.build();

        // 设置图片
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        // The view's current controller is passed as the old one, so Fresco can reuse it instead
        // of building a new one.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController()).build();

        // 设置宽高比
        if(aspectRatio > 0)
            draweeView.setAspectRatio(aspectRatio);
        // A ratio of 0 or below leaves the view's existing ratio alone. The hierarchy is set
        // before the controller, and it replaces any earlier placeholder setup.
        draweeView.setHierarchy(mHierarchy);
        draweeView.setController(controller);
    }
}
