/*
 * Reacts to the camera's autofocus result: only a successful focus makes the owning activity reset
 * its preview and then stops the focus run.
 */
package com.galdarel.zkyutils.activity;

import android.hardware.Camera;
import android.util.Log;

/**
 * 自动对焦
 */
public class AutoFocusListener implements Camera.AutoFocusCallback {

    final CameraActivity activity;

    public AutoFocusListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus does nothing here, so no retry is started.
        if (success) {
            Log.d("camera", "对焦");
            activity.resetPreview();
            camera.cancelAutoFocus();
        }
    }
}
