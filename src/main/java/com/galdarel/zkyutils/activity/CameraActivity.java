/*
 * Full-screen camera screen that shows a live preview and lets the user focus, take a shot, retake
 * it, switch between back and front lenses, and keep or discard the result. onCreate opens the
 * default camera, adds the preview view and registers this activity as the click listener for all
 * six views. onClick tells those views apart by id. The camera, surfaceHolder, capturedBitmap,
 * cameraFacing and previewing fields are shared by onClick, switchCamera, configureCamera and
 * onKeyDown. Preview sizes are picked by matching the screen's height-to-width ratio, and a kept
 * shot is written as JPEG to the caller's picPath before RESULT_OK is set.
 */
package com.galdarel.zkyutils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galdarel.zkyutils.IdResources;
import com.galdarel.zkyutils.ResourceLayouts;
import com.galdarel.zkyutils.StringResources;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 相机页面
 */

public class CameraActivity extends Activity implements OnClickListener {
    private CameraPreview preview;
    Camera camera;
    private FrameLayout previewContainer;
    private Button okButton;
    Button exitButton;
    private Button backButton;
    private Button switchButton;
    private Button shutterButton;
    private String picPath;
    Bitmap capturedBitmap = null;
    /**
     * 1 while the back lens is open and 0 for the front lens; switchCamera flips it, and the back
     * button reopens the lens it names.
     */
    int cameraFacing = 1;
    /**
     * Set to false by the shutter and to true again by the back button; while it is false, the
     * exit button skips stopping and releasing the camera.
     */
    boolean previewing = true;
    private long delay = 1000;
    /**
     * The preview surface that a reopened camera is attached to, both on retake and on switch; it
     * is set to null when the screen closes.
     */
    SurfaceHolder surfaceHolder;
    private Parameters cameraParameters;
    /**
     * chooseBestPreviewSize sorts with this before it searches, so this ordering decides which
     * matching size wins, because the search keeps the last match.
     */
    private SizeComparator sizeComparator = new SizeComparator(this);
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    private Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Camera.open() with no argument opens the first back-facing camera. Any exception is only
     * logged, and null is returned in its place.
     */
    public static Camera openCamera(){
        Camera camera = null;
        try{
            camera = Camera.open();
            Log.v("camera", "camera open is OK!");
        }
        catch(Exception e){
            Log.v("camera", "camera open excetion!");
        }

        return camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceLayouts.activity_camera);
        Intent intent = getIntent();
        // Path of the file the caller wants the picture written to; if the extra is absent,
        // saveBitmap writes nothing.
        picPath = intent.getStringExtra("picPath");

        boolean hasBackCamera = hasBackCamera();
        boolean hasFrontCamera = hasFrontCamera();
        // If neither lens is found, hasCameraFeature shows a toast when the system lacks the
        // camera feature; setup goes on either way.
        if(!hasBackCamera && !hasFrontCamera)
        {
            hasCameraFeature(this);
        }

        // The preview starts on the default back camera, which matches the initial cameraFacing of
        // 1.
        camera = openCamera();
        preview = new CameraPreview(this, this, camera);
        preview.setFocusable(true);
        preview.setBackgroundColor(40);

        // Rotates the preview by 90 degrees for portrait. If this throws, including the
        // null-pointer case when openCamera returned null, the activity finishes.
        try{
            camera.setDisplayOrientation(90);
        }
        catch(Exception ex){
            finish();
        }
        previewContainer = (FrameLayout) findViewById(IdResources.camera_preview);
        previewContainer.addView(preview);

        okButton = (Button) findViewById(IdResources.camera_ok);
        exitButton = (Button) findViewById(IdResources.camera_exit);
        backButton = (Button) findViewById(IdResources.camera_back);
        switchButton = (Button) findViewById(IdResources.camera_switch);
        shutterButton = (Button) findViewById(IdResources.camera_shutter);

        previewContainer.setOnClickListener(this);
        okButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
}

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == IdResources.camera_preview) {
            // Tapping the preview starts one autofocus pass, with a listener that holds this
            // activity.
            camera.autoFocus(new AutoFocusListener(this));
        }else if (id == IdResources.camera_ok) {
            // Back and exit are disabled first, so neither can fire while the file is written and
            // the screen closes.
            backButton.setClickable(false);
            exitButton.setClickable(false);
            // Writes the bitmap before the result is set, so the caller can read picPath once
            // RESULT_OK arrives; a picture that could not be written is not returned.
            if (saveBitmap()) {
                setResult(RESULT_OK, new Intent(
                        this, SelectPicNewActivity.class));
            }
            camera = null;
            this.surfaceHolder = null;
            finish();
        }
        else if (id == IdResources.camera_exit) {
            // The captured frame is freed, and the camera is stopped and released only while the
            // preview is live, before the screen closes.
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            if(this.camera != null && previewing){
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
                this.surfaceHolder = null;
            }

            finish();
        }
        else if (id == IdResources.camera_back) {
            // Retake: the preview becomes tappable again, OK and exit are disabled, the
            // post-capture panel is hidden, and the switch and shutter buttons come back.
            previewContainer.setClickable(true);
            okButton.setClickable(false);
            exitButton.setClickable(false);
            previewing = true;
            RelativeLayout afterFuntions = (RelativeLayout) findViewById(IdResources.boom);
            afterFuntions.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            shutterButton.setVisibility(View.VISIBLE);
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            try {
                camera = null;
                camera = Camera
                        .open(cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK
                                : Camera.CameraInfo.CAMERA_FACING_FRONT);
                // The back lens gets the full configureCamera setup. The front lens only gets its
                // preview size, chosen with the same screen ratio and the same 800-pixel minimum
                // width.
                if (cameraFacing == 1) {
                    configureCamera();
                } else {
                    Parameters parameters = camera.getParameters();
                    Camera.Size bestPreviewSize = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(),getAspectRatio(this), 800);
                    parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                    camera.setParameters(parameters);
                }
                camera.setDisplayOrientation(90);
                // Reattaches the reopened camera to the existing surface, so the preview reappears
                // in the same view.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                // The camera could not be reopened or set up, e.g. it is busy: as in onCreate, the
                // screen closes.
                e.printStackTrace();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                finish();
                return;
            }
            // Runs even when setPreviewDisplay threw its IOException.
            camera.startPreview();
            // Exit is enabled again only after the preview has restarted.
            exitButton.setClickable(true);
        }
        else if (id == IdResources.camera_switch) {
            switchCamera();
        }
        else if (id == IdResources.camera_shutter) {
                // Shutter: the capture controls are hidden, tapping the preview is disabled, and
                // OK, exit and back are enabled. previewing becomes false, so exit will no longer
                // stop the camera.
                exitButton.setVisibility(View.GONE);
                switchButton.setVisibility(View.GONE);
                shutterButton.setVisibility(View.GONE);

                previewContainer.setClickable(false);
                exitButton.setClickable(true);
                okButton.setClickable(true);
                backButton.setClickable(true);
                previewing = false;
                try {
                    // The one-shot callback is registered from a new thread. The next preview
                    // frame is delivered to a PreviewFrameCallback that holds this activity.
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            camera.setOneShotPreviewCallback(new PreviewFrameCallback(CameraActivity.this));
                        }
                    });
                    t.start();
                } catch (Exception e) {
                    Log.d("camera","exception");
                }
            }
        }

    /**
     * Returns true when the package manager reports FEATURE_CAMERA; otherwise it shows the
     * on_camera toast and returns false.
     */
    private boolean hasCameraFeature(Context context) {

        boolean hasCamera = true;
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Log.v("camera", "camera can be used!");
        }
        else{
            Toast.makeText(this, StringResources.on_camera, Toast.LENGTH_LONG).show();
            hasCamera = false;
        }
        return hasCamera;

    }

    /**
     * Returns false only when the picture could not be written to picPath.
     */
    private boolean saveBitmap() {
        // A missing path or a missing bitmap counts as nothing to write and is reported as
        // success, so onClick still sets RESULT_OK.
        if (picPath == null || capturedBitmap == null)
            return true;
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(picPath));
            // JPEG at quality 100. The bitmap is recycled once the file is closed; on
            // IOException it is kept.
            boolean written = capturedBitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, bos);
            bos.flush();
            bos.close();
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            // This is compress's own result, so it is false when the bitmap could not be encoded,
            // even though the stream was closed.
            return written;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks the camera ids for the first lens facing the other way from cameraFacing, releases the
     * current camera, opens that id and restarts the preview on the same surface. If no such lens
     * exists, nothing changes.
     */
    protected void switchCamera() {

        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    // Like the retake path, the front lens only gets a preview size, while the
                    // back lens goes through configureCamera.
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size bestPreviewSize = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(),getAspectRatio(this), 800);
                    parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                    camera.setParameters(parameters);
                    camera.setDisplayOrientation(90);
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                    // cameraFacing is flipped only after the new preview has started.
                    cameraFacing = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    configureCamera();
                    camera.setDisplayOrientation(90);
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                    cameraFacing = 1;
                    break;
                }
            }
        }
    }

    /**
     * Does nothing without a camera. Otherwise it applies JPEG pictures, the screen-matched
     * preview size (at least 800 wide), continuous-picture focus and JPEG quality 30 in one
     * setParameters call. Any exception is only printed.
     */
    final void configureCamera() {
        if (camera == null) {
            return;
        }
        try {
            Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            Camera.Size bestPreviewSize = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(),getAspectRatio(this), 800);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            parameters.setJpegQuality(30);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the JPEG picture format, restarts the preview and cancels any pending autofocus.
     * The camera must be non-null.
     */
    public void resetPreview() {
        cameraParameters = camera.getParameters();
        cameraParameters.setPictureFormat(PixelFormat.JPEG);
        camera.setParameters(cameraParameters);
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the camera and the captured frame before finishing. An exception,
        // such as the camera already being null, is only logged, and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Log.v("camera", "back");
                this.camera.stopPreview();
                this.camera.release();
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                }
                this.camera = null;
                this.surfaceHolder = null;
                finish();
            } catch (Exception e) {
                Log.v("camera", "error in back");
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取屏幕宽高
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 获取屏幕宽高比例
     */
    public static float getAspectRatio(Context context) {
        // Height over width: a 1080x1920 portrait screen gives 1920/1080 ≈ 1.778.
        Point screenSize = getScreenSize(context);
        return ((float) screenSize.y) / screenSize.x;
    }

    /**
     * Sorts the caller's list in place, then keeps the index of the last size that is at least
     * minWidth wide and matches the ratio. With no match the index stays 0, so the first sorted
     * size is returned. An empty list makes get(0) throw.
     */
    public Size chooseBestPreviewSize(List<Camera.Size> sizeList, float REQUIRED_ASPECT_RATIO, int minWidth) {
        // 按分辨率排序
        Collections.sort(sizeList, sizeComparator);
        // 符合宽高比例的并且宽度>=最小要求的摄像头分辨率
        int bestSizeIndex = 0;
        boolean isAspectMatch = false;
        int indexMatch = 0;
        for (Size bestSize : sizeList) {
            if(bestSize.width >= minWidth && isAspectMatch(bestSize, REQUIRED_ASPECT_RATIO)) {
                bestSizeIndex = indexMatch;
                isAspectMatch = true;
                Log.i("camera", "PreviewSize:w = " + bestSize.width + "h = " + bestSize.height);
            }
            indexMatch++;
        }
        // 没有符合比例的分辨率则取第一个
        if(bestSizeIndex == sizeList.size() && !isAspectMatch) {
            bestSizeIndex = 0;
        }
        return sizeList.get(bestSizeIndex);
    }

    public boolean isAspectMatch(Size size, float REQUIRED_ASPECT_RATIO) {
        boolean aspectMatch = false;
        // Camera sizes are landscape, so width/height is set against the screen's height/width.
        // For example, 1920x1080 gives 1.778 and matches a 1080x1920 screen, while 1280x960 gives
        // 1.333, which is 0.44 off and fails the 0.03 tolerance.
        float sizeAspect =  size.width / (float) size.height;
        float absDiff = Math.abs(sizeAspect - REQUIRED_ASPECT_RATIO);
        if (absDiff <= 0.03) {
            aspectMatch = true;
        }
        return  aspectMatch;
    }

    /**
     * 判断是否存在指定朝向的摄像头
     */
    private static boolean hasCameraFacing(int type) {
        // The camera-info calls need SDK 9; below that, both facings report false.
        if (getSdkVersion() >= 9) {
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (type == cameraInfo.facing) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 后置摄像头
     * @return false 没有后置摄像头，true 有后置摄像头
     */
    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 前置摄像头
     * @return false 没有前置摄像头，true 有前置摄像头
     */
    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * 获取 Android SDK 版本号
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
