package com.galdarel.zkyutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdarel.zkyutils.IdResources;
import com.galdarel.zkyutils.ResourceLayouts;
import com.galdarel.zkyutils.StringResources;
import com.galdarel.zkyutils.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the camera or the album, shows it under the square clip frame and returns
 * the framed part as a JPEG file in the extra "image_path".
 */
public class SelectPicNewActivity extends Activity implements View.OnClickListener {

    private static final int TAKE_PICTURE = 1;
    private static final int FROM_ALBUM = 2;

    private View chooser;
    private ImageView imageView;
    private ClipImage clipImage;
    private Bitmap bitmap;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activity_select_pic);
        chooser = findViewById(IdResources.dialog_layout);
        imageView = (ImageView) findViewById(IdResources.clipPicturePage_PicToClip);
        clipImage = (ClipImage) findViewById(IdResources.clipPicturePage_clipView);
        for (int id : new int[]{IdResources.btn_take_photo, IdResources.btn_pick_photo, IdResources.btn_cancel,
                IdResources.clipPicturePage_back, IdResources.clipPicturePage_OK}) {
            findViewById(id).setOnClickListener(this);
        }
        cameraFile = new File(getCacheDir(), "camera.jpg");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.btn_take_photo) {
            startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picPath", cameraFile.getAbsolutePath()), TAKE_PICTURE);
        } else if (id == IdResources.btn_pick_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), FROM_ALBUM);
        } else if (id == IdResources.clipPicturePage_OK) {
            if (bitmap != null) {
                clip();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try (InputStream in = requestCode == TAKE_PICTURE ? new FileInputStream(cameraFile)
                : getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtils.show(this, StringResources.choose_image_file_error);
            return;
        }
        imageView.setImageBitmap(bitmap);
        chooser.setVisibility(View.GONE);
    }

    /**
     * Saves the part of the picture under the square of the clip frame and returns its path.
     */
    private void clip() {
        int width = clipImage.getWidth();
        int height = clipImage.getHeight();
        RectF frame = new RectF(width / 20, (height - width * 9 / 10) / 2, width * 19 / 20, (height + width * 9 / 10) / 2);
        Matrix toBitmap = new Matrix();
        imageView.getImageMatrix().invert(toBitmap);
        toBitmap.mapRect(frame);
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, StringResources.slect_image_error);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image_path", file.getAbsolutePath()));
        finish();
    }
}
