package com.telberio.client.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galdarel.zkyutils.widget.autoscrollviewpager.AutoScrollViewPager;
import com.telberio.client.FreshApp;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.dao.helper.GlucoseRangeHelper;
import com.telberio.client.dao.helper.PromotionsHelper;
import com.telberio.client.dao.helper.TimePointHelper;
import com.telberio.client.data.DataMainActivity;
import com.telberio.client.measure.MeasureMainActivity;
import com.telberio.client.measure.glucose.GlucoseDataManager;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.promotions.PromotionsActivity;
import com.telberio.client.ui.easemob.ChatActivity;
import com.telberio.client.ui.me.MeActivity;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.common.webzip.WebZipType;
import com.telberio.server.AppInfo;
import com.telberio.server.Promotions;
import com.telberio.server.StandInServer;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen after sign-in, against the stand-in server. Native graphics: Fresco decodes its images for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private StandInServer server;
    private Context app;
    private String token;
    /**
     * Set by signedInMain, which every test calls first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    /** The main screen as LoginActivity opens it once the number has signed in. */
    private AutoScrollViewPager signedInMain(String mobile) throws Exception {
        // Each test signs in its own number.
        token = SignedIn.patient(mobile);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_from_login", true)).setup();
        main = controller.get();
        AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.banner_pager);
        // Waits for the start-up loads to finish: the whole promotion list in the banner, the
        // patient and doctor profiles, and the hotline.
        assertTrue(Host.await(() -> banner.getAdapter().getCount() == server.promotions.list.size()
                && ProfileManager.getInstance(app).getPatient() != null && ProfileManager.getInstance(app).getDoctor() != null
                && PreferenceHelper.getInstance(app).getString("KEY_HOT_LINE", null) != null));
        return banner;
    }

    /** Runs the main looper for a second of real time: long enough for a request to the server on this machine. */
    private static void settle() throws InterruptedException {
        // 100 passes of 10 ms make one real second. Idling on each pass runs callbacks posted from
        // request threads.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // Consumes the started intent. The result is null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void afterSignInTheMainScreenShowsThePatientAndThePromotions() throws Exception {
        AutoScrollViewPager banner = signedInMain("13900000101");
        assertEquals("Telberio Health", ((TextView) main.findViewById(R.id.activity_title)).getText().toString());
        String avatar = server.profiles.profile(server.accounts.byToken(token)).avatar;
        assertEquals(avatar, ProfileManager.getInstance(app).getPatient().getAvatar());
        assertTrue(Host.await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(avatar))));

        // The server's promotion list has two entries, and both are stored.
        assertEquals(2, PromotionsHelper.loadAllPromotions(MyApplication.instance.getDaoSession()).size());
        for (int i = 0; i < 2; i++) {
            banner.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = banner.getChildAt(i);
            assertEquals(server.promotions.list.get(i).title, ((TextView) page.findViewById(R.id.promotions_title)).getText().toString());
        }
        String image = PromotionsHelper.loadAllPromotions(MyApplication.instance.getDaoSession()).get(1).getImage();
        assertTrue(Host.await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(image))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
        banner.setCurrentItem(0, false);
        // With three looper seconds from page 0, auto-scroll must have moved to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void theStartUpLoadsKeepWhatTheServerHas() throws Exception {
        signedInMain("13900000102");
        // 8 time points with 4 ranges each make the 32 ranges.
        assertTrue(Host.await(() -> GlucoseDataManager.getInstance().timePoints.size() == 8
                && GlucoseRangeHelper.loadAllGlucoseRanges(MyApplication.instance.getDaoSession()).size() == 32
                && server.appInfo.devices.containsKey(server.accounts.byToken(token))));
        assertEquals(8, TimePointHelper.loadAllTimePoints(MyApplication.instance.getDaoSession()).size());
        assertEquals(4, TimePointHelper.findTimePointById(MyApplication.instance.getDaoSession(), 2).getGlucoseRanges().size());
        assertEquals(server.appInfo.intro, PreferenceHelper.getInstance(app).getString("KEY_JIA_PING_INTRO", null));
        Map<String, String> device = server.appInfo.devices.get(server.accounts.byToken(token));
        assertEquals("android", device.get("sys"));
        assertEquals("1.0", device.get("app_ver"));

        // the personal-info pages: fetched and unpacked, and fetched again once the server has new ones
        File index = new File(WebZipType.PERSONAL_INFO.getIndexFilePath(app));
        assertTrue(Host.await(() -> index.exists() && !WebZipType.PERSONAL_INFO.getMD5(app).isEmpty()));
        String md5 = server.webResources.publish(1, Collections.singletonMap("telberioUser/basicDocument.html", "<p>new</p>"));
        // A login intent on resume runs the start-up loads again, which picks up the newly
        // published pages.
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
        assertTrue(Host.await(() -> md5.equals(WebZipType.PERSONAL_INFO.getMD5(app))));
        assertEquals("<p>new</p>", new String(Files.readAllBytes(index.toPath()), "UTF-8"));

        // a later start of the app finds them in the database at once, without the server
        FreshApp.reset();
        GlucoseDataManager.getInstance().loadTimePoints();
        assertEquals(8, GlucoseDataManager.getInstance().timePoints.size());
    }

    @Test
    public void personalInfoPagesThatCannotBeUnpackedAreFetchedAgain() throws Exception {
        String md5 = server.webResources.publish(1, Collections.singletonMap("telberioUser/basicDocument.html", "<p>again</p>"));
        String name = "resource-1-" + md5 + ".zip";
        byte[] zip = server.media.get(name);
        File index = new File(WebZipType.PERSONAL_INFO.getIndexFilePath(app));
        File download = new File(WebZipType.PERSONAL_INFO.getZipPath(app));
        try {
            // the zip served breaks off inside its page
            server.media.put(name, Arrays.copyOf(zip, 70));
            signedInMain("13900004223");
            assertTrue(Host.await(() -> index.exists() && !download.exists()));
            // A failed unpack leaves the MD5 empty and deletes the download, so the next start
            // fetches the pages again.
            assertEquals("", WebZipType.PERSONAL_INFO.getMD5(app));
        } finally {
            // Restored even if an assertion fails, because the refetch below needs the whole zip.
            server.media.put(name, zip);
        }
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
        assertTrue(Host.await(() -> md5.equals(WebZipType.PERSONAL_INFO.getMD5(app))));
        assertEquals("<p>again</p>", new String(Files.readAllBytes(index.toPath()), "UTF-8"));
    }

    @Test
    public void theHotlineDialogShowsTheServersNumberDialsItAndCancels() throws Exception {
        signedInMain("13900000103");
        // Each button must close the dialog. Only dial starts an activity.
        for (int button : new int[] {R.id.dial, R.id.cancel}) {
            main.findViewById(R.id.hotline_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("blur_sample");
            View view = dialog.getDialog().findViewById(R.id.tv_hotline);
            assertEquals("400-820-6655", ((TextView) view).getText().toString());
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("blur_sample"));
        }
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Shown with dashes, dialed as digits only.
        assertEquals(Uri.parse("tel:4008206655"), dial.getData());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tapsOpenMeTheDataHubTheMeasureHubChatAndAPromotion() throws Exception {
        AutoScrollViewPager banner = signedInMain("13900000104");
        assertEquals(MeActivity.class.getName(), tap(R.id.left_view).getComponent().getClassName());
        assertEquals(DataMainActivity.class.getName(), tap(R.id.data_item).getComponent().getClassName());
        assertEquals(MeasureMainActivity.class.getName(), tap(R.id.measure_item).getComponent().getClassName());
        Intent chat = tap(R.id.chat_item);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat opens with the doctor's chat username.
        assertEquals(server.profiles.doctor.chat_profile.get("username"), chat.getStringExtra("ease_userId"));

        // A down and up 10 ms apart at the same spot count as a tap, which opens the page shown,
        // the first one.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent page = shadowOf(main).getNextStartedActivity();
        Promotions.Promotion first = server.promotions.list.get(0);
        assertEquals(first.url, page.getStringExtra("promotions_url"));
        PromotionsActivity promotion = Robolectric.buildActivity(PromotionsActivity.class, page).setup().get();
        assertEquals(first.title, ((TextView) promotion.findViewById(R.id.activity_title)).getText().toString());
        // The token goes to the page as a query parameter.
        assertEquals(first.url + "?token=" + token, shadowOf((WebView) promotion.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void thePromotionsAreFetchedAgainOnlyWhenAnHourOldOrAfterALogin() throws Exception {
        AutoScrollViewPager banner = signedInMain("13900000105");
        Promotions.Promotion third = server.promotions.add("Eye check for diabetics", new Color(0x00897B));
        try {
            // A resume within the hour must not refetch. settle gives one real second for a
            // request that must not be made.
            controller.pause().resume();
            settle();
            assertEquals(2, banner.getAdapter().getCount());

            // 61 minutes makes the last fetch just over an hour old.
            PreferenceHelper.getInstance(app).putLong("last_get_promotions_timestamp",
                    System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
            controller.pause().resume();
            assertTrue(Host.await(() -> banner.getAdapter().getCount() == 3));
            assertEquals(3, PromotionsHelper.loadAllPromotions(MyApplication.instance.getDaoSession()).size());
        } finally {
            // Removed in every case so the server keeps its two promotions. After the login below,
            // the banner must drop back to them.
            server.promotions.list.remove(third);
        }
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
        assertTrue(Host.await(() -> banner.getAdapter().getCount() == 2));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsItTheSameVersionDoesNot() throws Exception {
        signedInMain("13900000106");
        // Gives the version check time to finish. The same version must bring no dialog.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppInfo.Release current = server.appInfo.latest;
        server.appInfo.publish("1.1", false);
        try {
            controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
            assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Version 1.1 is out.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // A one-element array lets the lambda keep the intent it polled.
            assertTrue(Host.await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            byte[] apk = Files.readAllBytes(new File(install[0].getData().getPath()).toPath());
            assertEquals(new String(server.media.get("telberio-1.1.apk"), "UTF-8"), new String(apk, "UTF-8"));
        } finally {
            // The earlier release is put back whatever the outcome.
            server.appInfo.latest = current;
        }
    }

    @Test
    public void anUpdateWhoseAddressIsNoUrlEndsItsDownloadWithoutInstalling() throws Exception {
        signedInMain("13900000107");
        settle();
        AppInfo.Release current = server.appInfo.latest;
        // A bare file name in place of a URL. The download ends, its progress dialog closes, and
        // nothing is installed.
        server.appInfo.publish("1.1", false).url = "telberio-1.1.apk";
        try {
            controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
            assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue("the progress dialog closes", Host.await(() -> !progress.isShowing()));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.appInfo.latest = current;
        }
    }
}
