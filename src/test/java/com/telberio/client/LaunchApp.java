package com.telberio.client;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.telberio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: the stand-in server, then the activity the manifest names as launcher,
 * on Robolectric (the Android host here). Prints the texts on screen and saves a PNG of it.
 * Run with {@code mvn -q test -Dtest=LaunchApp} (optionally {@code -Dscreenshot=/path/shot.png}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StandInServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        String cls = ctx.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("launcher activity: " + cls);
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), main).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("--- visible texts ---");
        dump(root);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View view) {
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
