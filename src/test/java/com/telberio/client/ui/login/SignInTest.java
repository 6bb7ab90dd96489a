package com.telberio.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ellelor.standin.Host;
import com.telberio.client.FreshApp;
import com.telberio.client.ui.SplashActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.ViewIds;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandInServer server;
    private PreferenceHelper prefs;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // Stored before any activity is built, so every activity in these tests reads a version
        // code of 1.
        prefs.putInt("CUR_VERSION_CODE", 1);
    }

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void aNewUserSignsInByCodeAfterAWrongOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(ViewIds.et_phone);
        EditText code = (EditText) login.findViewById(ViewIds.et_verification_code);

        // Seven digits. The number is refused before any request, and the server holding no code
        // for it proves nothing was sent.
        phone.setText("1380013");
        login.findViewById(ViewIds.bt_get_verification_code).performClick();
        assertEquals("The phone number is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(server.accounts.codeFor("1380013"));

        phone.setText("13800138001");
        login.findViewById(ViewIds.bt_get_verification_code).performClick();
        // The code arrives in its field without typing, so waiting for the field is waiting for
        // the reply.
        assertTrue(Host.await(() -> code.getText().length() > 0));
        String sent = code.getText().toString();
        assertEquals(server.accounts.codeFor("13800138001"), sent);

        // Picks a six-digit code that differs from the one sent, whichever digits that was.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(ViewIds.bt_login).performClick();
        assertTrue(Host.await(() -> "The code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the screen open and stores no sign-in.
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("key_is_login", false));

        // The code sent earlier still works after the failed attempt.
        code.setText(sent);
        login.findViewById(ViewIds.bt_login).performClick();
        assertTrue(Host.await(login::isFinishing));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("is_from_login", false));
        String token = prefs.getString("key_token", null);
        assertTrue(server.accounts.isSignedIn(token));
        assertEquals("13800138001", prefs.getString("KEY_MOBILE", null));
        assertTrue(prefs.getBoolean("key_is_login", false));
    }

    @Test
    public void aNumberTypedBeforeLeavingToReadTheCodeIsThereOnReturn() {
        prefs.putString("KEY_MOBILE", "13800138001");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        EditText phone = (EditText) login.get().findViewById(ViewIds.et_phone);
        assertEquals("13800138001", phone.getText().toString());
        phone.setText("13800138002");
        // Leaving and coming back must keep the typed number rather than reload the stored one.
        login.pause().stop().restart().resume();
        assertEquals("13800138002", phone.getText().toString());
    }

    @Test
    public void theSplashOpensMainWhileTheLoginLastsAndLoginOnceItHasExpired() {
        // Second precision, local time. The one-minute margins keep both checks clear of the
        // moment the test runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs.putBoolean("key_is_login", true);
        prefs.putString("key_expire_time", format.format(new Date(System.currentTimeMillis() + 60000)));
        assertEquals(MainActivity.class.getName(), routeFromSplash());

        prefs.putString("key_expire_time", format.format(new Date(System.currentTimeMillis() - 60000)));
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    private String routeFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Advances the looper clock, not real time, past the splash's delayed routing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
