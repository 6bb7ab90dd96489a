package com.telberio.client;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.ellelor.standin.Host;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;

import com.telberio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: the stand-in server, then the activity the manifest names as launcher,
 * on Robolectric (the Android host here), following it to the screen it opens. Prints the texts on screen
 * and saves a PNG of it once its loads and images are in.
 * Run with {@code mvn -q test -Dtest=LaunchApp} (optionally {@code -Dscreenshot=/path/shot.png}); with
 * {@code -Dmobile=NUMBER} the app starts with that number signed in, as after an earlier sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The server has to be running before the first screen sends its requests.
        StandInServer.start();
        if (System.getProperty("mobile") != null) {
            SignedIn.patient(System.getProperty("mobile"));
        }
        Context ctx = RuntimeEnvironment.getApplication();
        // The query is limited to this package, so only the app's own launcher is found. get(0)
        // fails if the manifest names none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        String cls = ctx.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("launcher activity: " + cls);
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), main).setup().get();
        // the splash moves on after its pause
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // If the splash waits longer than three seconds, nothing has been started yet, and the
        // splash itself is what gets printed and saved.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("opened: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        // the screen's requests to the server, then the images they name (Fresco loads on its own threads)
        for (int i = 0; i < 200; i++) {
            // This runs about two seconds in all. The sleeps give the network and image threads
            // real time, and each idle delivers what they posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        // The outcome of the wait is not checked, so the screen is saved even if some images never
        // arrive.
        Host.await(() -> imagesLoaded(root));
        // The layout matches the bitmap's 480x800, so the drawing fills it exactly.
        root.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("--- visible texts ---");
        dump(root);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // the first frame starts the images' fade-in, the second shows them in full
        root.draw(new Canvas(bmp));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        root.draw(new Canvas(bmp));
        // The folder of this path has to exist, or opening the stream throws.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Whether every image view that was given an image has it (or has failed). */
    private static boolean imagesLoaded(View view) {
        // A view with no controller was given no image, so it counts as loaded.
        if (view instanceof DraweeView && ((DraweeView<?>) view).getController() != null) {
            try {
                // These are private fields of Fresco's controller. If they are renamed, the check
                // throws IllegalStateException.
                Field image = AbstractDraweeController.class.getDeclaredField("mFetchedImage");
                Field failed = AbstractDraweeController.class.getDeclaredField("mHasFetchFailed");
                image.setAccessible(true);
                failed.setAccessible(true);
                Object controller = ((DraweeView<?>) view).getController();
                return image.get(controller) != null || failed.getBoolean(controller);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void dump(View view) {
        // A view that is not shown hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i));
            }
        }
    }
}
