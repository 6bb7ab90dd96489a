package com.galdarel.zkyutils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.ellelor.standin.Host;
import com.galdarel.zkyutils.IdResources;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void aPictureIsReturnedAsTakenOnlyOnceItsFileIsWritten() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(cache, "camera.jpg");
        assertEquals(Activity.RESULT_OK, takePicture(picture));
        assertTrue(picture.length() > 0);
        // A file in a folder that does not exist cannot be written, so the same steps end in
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, takePicture(new File(cache, "no-such-folder/camera.jpg")));
    }

    /** Shutter, one preview frame from the camera, OK: the result the caller gets. */
    private static int takePicture(File path) throws Exception {
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("picPath", path.getPath())).setup().get();
        screen.findViewById(IdResources.camera_shutter).performClick();
        Camera camera = screen.camera;
        // This is one 320x240 frame at 12 bits per pixel: 320 * 240 * 3 / 2 = 115200 bytes.
        byte[] frame = new byte[320 * 240 * 3 / 2];
        // the shutter hands the frame callback to the camera from a thread of its own
        assertTrue(Host.await(() -> {
            // The frame is fed again on every try, because the callback may not be set yet when
            // the first one arrives. The wait ends once the view boom is shown.
            shadowOf(camera).invokePreviewCallback(frame);
            return screen.findViewById(IdResources.boom).getVisibility() == View.VISIBLE;
        }));
        screen.findViewById(IdResources.camera_ok).performClick();
        // OK finishes the screen, and only then is the result code read.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }
}
