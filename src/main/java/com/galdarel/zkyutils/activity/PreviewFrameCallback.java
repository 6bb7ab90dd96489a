/*
 * Turns one preview frame into the activity's captured still image and ends the camera session.
 * The NV21 frame is compressed to JPEG at quality 80 and decoded into a bitmap. The camera is then
 * stopped and released, the result layout and exit button are shown, and the bitmap is rotated for
 * the lens in use. Any failure is only logged, and steps already done stay done.
 */
package com.galdarel.zkyutils.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.galdarel.zkyutils.IdResources;

import java.io.ByteArrayOutputStream;

class PreviewFrameCallback implements Camera.PreviewCallback {

    final CameraActivity activity;

    PreviewFrameCallback(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // The frame dimensions come from the current preview size, which must match the byte
        // layout of data.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        YuvImage image = null;
        try {
            image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            if (image != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);
                activity.capturedBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                stream.close();
            }
            activity.camera.stopPreview();
            activity.camera.release();
            ((RelativeLayout) activity.findViewById(IdResources.boom)).setVisibility(View.VISIBLE);
            activity.exitButton.setVisibility(View.VISIBLE);
            Matrix matrix = new Matrix();
            // Facing 0 turns the image 270 degrees and anything else turns it 90; either way width
            // and height swap, so a 640x480 frame becomes 480x640.
            if (activity.cameraFacing == 0) {
                matrix.postRotate(270);
            } else {
                matrix.postRotate(90);
            }
            activity.capturedBitmap = Bitmap.createBitmap(activity.capturedBitmap, 0, 0, activity.capturedBitmap.getWidth(), activity.capturedBitmap.getHeight(), matrix, true);
        } catch (Exception ex) {
            Log.e("Sys", "Error:" + ex.getMessage());
        }
    }
}
