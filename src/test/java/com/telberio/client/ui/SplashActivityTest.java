package com.telberio.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telberio.client.FreshApp;
import com.telberio.client.ui.login.LoginActivity;
import com.telberio.common.ViewIds;
import com.telberio.common.prefs.PreferenceHelper;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void aFreshStartShowsTheGuideWhoseLastPageOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The guide pager exists only on a first start; a later start has none.
        ViewPager pager = (ViewPager) splash.findViewById(ViewIds.vPager);
        assertNotNull("the guide is shown", pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Jumps to the last of the 3 pages; idling lets the pager attach it.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View lastPage = null;
        // The pager keeps only a few pages as children, in no fixed order, so the last page is
        // found by its click listener rather than by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                lastPage = pager.getChildAt(i);
            }
        }
        assertNotNull("only the last page takes a tap", lastPage);
        lastPage.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterStartWithoutLoginOpensLoginAfterTheSplash() {
        // A stored CUR_VERSION_CODE marks a later start, so the guide is skipped.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("CUR_VERSION_CODE", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, splash.findViewById(ViewIds.vPager));
        // Nothing starts until the splash delay has passed; 3 s of looper time are enough for it.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
