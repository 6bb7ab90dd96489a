package com.telberio.client.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.galdarel.zkyutils.activity.SelectPicNewActivity;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.ui.SplashActivity;
import com.telberio.client.ui.easemob.ChatActivity;
import com.telberio.client.ui.login.LoginActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.AboutJiPingActivity;
import com.telberio.common.DrawableIds;
import com.telberio.common.ViewIds;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.common.webzip.WebZipType;
import com.telberio.server.AppInfo;
import com.telberio.server.Accounts;
import com.telberio.server.Profiles;
import com.telberio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Each test signs a patient in with its own number, drives the screens against the StandInServer
 * started in setUp, then checks both the views and the server's records.
 */
@RunWith(RobolectricTestRunner.class)
public class MeAreaTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    /**
     * FreshApp.reset() runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void meShowsTheServersProfileAndLeadsToTheDoctor() throws Exception {
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900110001"));
        Profiles.Profile profile = server.profiles.profile(patient);
        // This is set on the server's profile before MeActivity is built, so the loaded profile
        // carries it and the icon must be ic_woman.
        profile.gender = "F";
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TextView name = (TextView) me.findViewById(R.id.user_name_view);
        // The profile arrives asynchronously, so Host.await polls until the name is filled in
        // rather than reading it at once.
        assertTrue(Host.await(() -> name.getText().length() > 0));
        assertEquals(profile.name, name.getText().toString());
        assertEquals("Basic card", ((TextView) me.findViewById(R.id.member_card_view)).getText().toString());
        assertEquals("13900110001", ((TextView) me.findViewById(R.id.user_mobile_view)).getText().toString());
        assertEquals(DrawableIds.ic_woman, shadowOf(((ImageView) me.findViewById(R.id.gender_icon)).getDrawable()).getCreatedFromResId());

        // Before the main screen has fetched the practice's intro, About shows the bundled text.
        me.findViewById(R.id.rl_about).performClick();
        // getNextStartedActivity takes the intent off the queue, so each click needs its own call
        // before the next click.
        AboutJiPingActivity about = Robolectric.buildActivity(AboutJiPingActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(me.getString(R.string.about_jia_ping_content), ((TextView) about.findViewById(R.id.tv_introduce)).getText().toString());

        me.findViewById(R.id.rl_my_doctors).performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        MyDoctorActivity doctor = Robolectric.buildActivity(MyDoctorActivity.class, open).setup().get();
        TextView doctorName = (TextView) doctor.findViewById(R.id.user_name_view);
        assertTrue(Host.await(() -> doctor.findViewById(R.id.btn_message).getVisibility() == View.VISIBLE
                && doctorName.getText().length() > 0));
        assertEquals("Dr. Lin", doctorName.getText().toString());
        assertEquals("City Hospital", ((TextView) doctor.findViewById(R.id.work_for_view)).getText().toString());
        doctor.findViewById(R.id.btn_message).performClick();
        Intent chat = shadowOf(doctor).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("doctor0000001", chat.getStringExtra("ease_userId"));

        // From the chat the doctor's page has no message button (the profile is loaded by now).
        MyDoctorActivity fromChat = Robolectric.buildActivity(MyDoctorActivity.class,
                new Intent().putExtra("extra_is_show_message_button", false)).setup().get();
        assertEquals(View.GONE, fromChat.findViewById(R.id.btn_message).getVisibility());
    }

    @Test
    public void aPictureChosenOnMyInfoBecomesTheAvatarTheServerReturns() throws Exception {
        String token = SignedIn.patient("13900110002");
        Accounts.Patient patient = server.accounts.byToken(token);
        String before = server.profiles.profile(patient).avatar;
        MyInfoActivity empty = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // With no personal-info pages downloaded yet, MyInfo loads the bundled placeholder page.
        assertEquals("file:///android_asset/no_file.html", shadowOf(empty.webView).getLastLoadedUrl());

        // The main screen fetches the personal-info pages and the intro; Me leads to them.
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_from_login", true)).setup().get();
        File index = new File(WebZipType.PERSONAL_INFO.getIndexFilePath(app));
        // All three must be in place before Me opens: the unzipped index, its stored MD5, and the
        // cached intro that About then shows.
        assertTrue(Host.await(() -> index.exists() && !WebZipType.PERSONAL_INFO.getMD5(app).isEmpty()
                && PreferenceHelper.getInstance(app).getString("KEY_JIA_PING_INTRO", null) != null));
        main.findViewById(R.id.left_view).performClick();
        MeActivity me = Robolectric.buildActivity(MeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        me.findViewById(R.id.rl_about).performClick();
        AboutJiPingActivity about = Robolectric.buildActivity(AboutJiPingActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(server.appInfo.intro, ((TextView) about.findViewById(R.id.tv_introduce)).getText().toString());
        me.findViewById(R.id.rl_my_info).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        // This is the local index, with the server base and the patient's token as query
        // parameters.
        assertEquals("file://" + index.getAbsolutePath() + "?get_url=https://localhost:" + StandInServer.PORT + "&token=" + token,
                shadowOf(info.webView).getLastLoadedUrl());
        // The activity is registered under "Android", so page script calls such as updateAvatar()
        // land on it.
        assertEquals(info, shadowOf(info.webView).getJavascriptInterface("Android"));

        // The page's Android.updateAvatar(): the picker, an album picture, the clip, the upload.
        info.updateAvatar();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectPicNewActivity.class.getName(), pick.getComponent().getClassName());
        SelectPicNewActivity picker = Robolectric.buildActivity(SelectPicNewActivity.class, pick).setup().get();
        picker.findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The picture is 200 by 300, not square, so the clip step has something to cut.
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This plays the gallery returning the picked file to the picker.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        picker.findViewById(R.id.clipPicturePage_OK).performClick();
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // The result goes back with the original pick intent, so MyInfo sees the request it made.
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), picked);

        // The upload counts as done once the page is told updateSuccess(...).
        assertTrue(Host.await(() -> shadowOf(info.webView).getLastLoadedUrl().startsWith("javascript:updateSuccess(")));
        String after = server.profiles.profile(patient).avatar;
        assertNotEquals(before, after);
        // The clipped file's bytes must equal what the server stored under the last path segment
        // of the new avatar URL.
        assertArrayEquals(Files.readAllBytes(new File(picked.getStringExtra("image_path")).toPath()),
                server.media.get(after.substring(after.lastIndexOf('/') + 1)));
        // The local profile must hold the same URL as the server.
        assertEquals(after, ProfileManager.getInstance(info).getPatient().getAvatar());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneCannotBeSent() throws Exception {
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900110003"));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = feedback.findViewById(ViewIds.submit);
        EditText content = (EditText) feedback.findViewById(ViewIds.feedback_content);
        assertFalse(submit.isEnabled());

        content.setText("The app is fine");
        assertTrue(submit.isEnabled());
        // "The app is fine" has 15 characters, yet the counter shows 8, so it does not count plain
        // characters.
        assertEquals("8/500", ((TextView) feedback.findViewById(ViewIds.feedback_txtcount)).getText().toString());
        content.setText("");
        assertFalse(submit.isEnabled());

        content.setText("Please add a reminder");
        submit.performClick();
        // Success is taken to mean the view with this id has left the hierarchy.
        assertTrue(Host.await(() -> feedback.findViewById(ViewIds.vs_feedback_success) == null));
        assertEquals("Close", ((TextView) feedback.findViewById(ViewIds.topBar_back)).getText().toString());
        assertEquals(Collections.singletonList("Please add a reminder"), server.feedback.of(patient));
    }

    @Test
    public void aSecondTapOnSubmitSendsTheFeedbackOnce() throws Exception {
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900110042"));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = feedback.findViewById(ViewIds.submit);
        ((EditText) feedback.findViewById(ViewIds.feedback_content)).setText("Please add a reminder");
        for (int tap = 0; tap < 2; tap++) {
            // Real touch events take the same path as a finger. Idling after each tap runs
            // whatever the first tap posted before the second tap arrives.
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(submit.isEnabled());
        assertTrue(Host.await(() -> feedback.findViewById(ViewIds.vs_feedback_success) == null));
        // There must be one entry only, because the second tap must not send again.
        assertEquals(Collections.singletonList("Please add a reminder"), server.feedback.of(patient));
    }

    @Test
    public void checkingForUpdatesSaysWhenThisIsTheLatestAndOffersANewerOne() throws Exception {
        SignedIn.patient("13900110005");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.rl_check_update).performClick();
        // When the app is up to date, it shows a toast, no badge and no dialog.
        assertTrue(Host.await(() -> me.getString(R.string.the_current_is_the_latest_version).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, me.findViewById(R.id.unread_badge_version).getVisibility());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AppInfo.Release current = server.appInfo.latest;
        // The earlier release is restored in finally, so a failing assertion still puts it back.
        server.appInfo.publish("1.1", false);
        try {
            MeActivity again = Robolectric.buildActivity(MeActivity.class).setup().get();
            // The badge shows on opening, but the dialog waits for the user's tap.
            assertTrue(Host.await(() -> again.findViewById(R.id.unread_badge_version).getVisibility() == View.VISIBLE));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            again.findViewById(R.id.rl_check_update).performClick();
            assertTrue(Host.await(() -> "Version 1.1 is out.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        } finally {
            server.appInfo.latest = current;
        }
    }

    @Test
    public void signingOutEndsTheTokenAndTheNextStartGoesToLogin() throws Exception {
        String token = SignedIn.patient("13900110004");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        // The current network is kept so it can be given back after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // Without a network the code's message shows and nothing changes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        me.findViewById(R.id.logout_button).performClick();
        assertEquals("The network is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(me.isFinishing());
        assertTrue(server.accounts.isSignedIn(token));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        me.findViewById(R.id.logout_button).performClick();
        assertTrue(Host.await(me::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.accounts.isSignedIn(token));
        assertNull(ProfileManager.getInstance(me).getPatient());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // This moves the main looper's clock 3 seconds ahead so the splash's delayed work runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so only a stored false passes.
        assertFalse(PreferenceHelper.getInstance(splash).getBoolean("key_is_login", true));
    }
}
