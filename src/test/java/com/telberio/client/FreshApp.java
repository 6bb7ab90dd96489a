package com.telberio.client;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps the classes, and with them the app's
 * process-wide singletons, which would carry one test's application and data into the next. A test
 * of the app calls {@link #reset()} after it (an {@code @After} method), so the next one starts the
 * app as a fresh process would.
 */
public final class FreshApp {
    /**
     * Each entry names a class and the static field holding its instance. Any singleton that keeps
     * the application or data must be listed here. A renamed class or field makes reset throw.
     */
    private static final String[][] SINGLETONS = {
            {"com.telberio.common.prefs.PreferenceHelper", "instance"},
            {"com.telberio.common.webzip.WebZipManager", "instance"},
            {"com.telberio.client.profile.ProfileManager", "instance"},
            {"com.telberio.client.chat.ChatHelper", "instance"},
            {"com.telberio.client.promotions.PromotionsManager", "instance"},
            {"com.telberio.client.measure.bloodOxygen.PO3ServiceManager", "instance"},
            {"com.telberio.client.measure.glucose.GlucoseDataManager", "instance"},
            {"com.galdarel.zkyutils.http.VolleyRequestSender", "instance"},
            {"com.telberio.client.ui.easemob.ChatActivity", "current"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
    };

    private FreshApp() {
    }

    public static void reset() throws ReflectiveOperationException {
        for (String[] singleton : SINGLETONS) {
            // getDeclaredField finds only fields declared by that class itself, not inherited
            // ones.
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // The field is static, so the target is null. A final field would make this throw.
            field.set(null, null);
        }
        // the blood-pressure SDK's cuffs connected in this process
        brivaza.android.sdk.BP.bluetooth.BPCommManager.mapBPDeviceConnected.clear();
        // the animations a test left running: their next frame went with the test's looper, and a
        // later start would wait behind them for it
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }
}
