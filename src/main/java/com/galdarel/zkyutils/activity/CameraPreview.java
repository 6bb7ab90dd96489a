/*
 * Hosts the camera preview surface and drives the preview from the surface lifecycle. Construction
 * stores the holder in the activity's shared field, keeps the screen on, registers this view for
 * surface events and asks the activity to configure the camera. Creation binds and starts the
 * preview, and each size change restarts it and begins an autofocus.
 */
package com.galdarel.zkyutils.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 视频预览类
 */
public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	private Camera camera;
	final CameraActivity activity;

	public CameraPreview(CameraActivity cameraActivity, Context context,
			Camera camera) {
		super(context);
		this.activity = cameraActivity;
		this.camera = camera;
		cameraActivity.surfaceHolder = getHolder();
		cameraActivity.surfaceHolder.setKeepScreenOn(true);
		cameraActivity.surfaceHolder.addCallback(this);
		activity.configureCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			Log.d("camera", "camera created");
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.d("camera", "Error setting camera preview: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (activity.surfaceHolder.getSurface() == null) {
			return;
		}
		// Any error from stopping is ignored so that the rebind below still runs.
		try {
			camera.stopPreview();
		} catch (Exception e) {
		}
		try {
			camera.setPreviewDisplay(activity.surfaceHolder);
			camera.startPreview();
			camera.autoFocus(new AutoFocusListener(activity));
			Log.d("camera", "camera changed");
		} catch (Exception e) {
			Log.d("camera", "Error starting camera preview: " + e.getMessage());
		}
	}
}
