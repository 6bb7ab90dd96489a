/*
 * Entry screen built on the guidance base, which is given three welcome images. When
 * startMainActivity is called, it shows the splash layout and waits three seconds. It then opens
 * the main screen for a logged-in user whose stored expiry time is still ahead, and the login
 * screen in every other case. Once the guidance pages finish, it goes straight to login.
 */
package com.telberio.client.ui;

import android.content.Intent;
import android.os.Handler;

import com.telberio.client.R;
import com.telberio.client.ui.login.LoginActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.GuidanceActivity;
import com.telberio.common.prefs.PreferenceHelper;
import com.galdarel.zkyutils.utils.DateTimeUtils;

import org.joda.time.DateTime;

public class SplashActivity extends GuidanceActivity {
    /**
     * Created on the UI thread, so posted runnables run there; onDestroy clears everything still
     * pending on it.
     */
    private final Handler handler = new Handler();

    @Override
    public int[] getGuidanceImages() {
        return new int[]{
                R.mipmap.ic_welcome_1,
                R.mipmap.ic_welcome_2,
                R.mipmap.ic_welcome_3
        };
    }

    @Override
    public void startMainActivity() {
        setContentView(R.layout.activity_splash);

        // The 3000 ms delay is the splash display time before routing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: logged in with an expiry later than now opens MainActivity; logged in
                // with an expiry already passed, or not logged in, opens LoginActivity.
                boolean isLogin = PreferenceHelper.getInstance(getApplicationContext()).getBoolean("key_is_login", false);
                String sExpireDay = PreferenceHelper.getInstance(getApplicationContext()).getString("key_expire_time", "");

                // the expiry time is only parsed when the user is logged in
                if(isLogin && DateTime.now().isBefore(new DateTime(DateTimeUtils.parseDateTime(sExpireDay)))) {
                    startActivity(new Intent(SplashActivity.this.getApplication(), MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
                }

                // Finishing removes the splash, so back from the next screen does not return here.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // a splash left before its pause ends opens nothing
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onGuidanceFinished() {
        // After the guidance pages the route is always login, whatever login state is saved.
        startActivity(new Intent(getApplication(), LoginActivity.class));
        finish();
    }
}
