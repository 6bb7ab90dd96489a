package com.galdarel.zkyutils.badge;

import android.app.Notification;
import android.content.Context;

import com.galdarel.zkyutils.badge.htc.HtcBadgeProvider;

import java.util.Collections;
import java.util.List;

/**
 * The badge providers by launcher; other launchers only get the notification.
 */
public enum BadgerType {
    HTC(new HtcBadgeProvider()),
    DEFAULT(new BadgeProvider() {
        @Override
        public void sendBadge(Context context, Notification notification, int id, int iconId, int num) {
            setNotification(notification, id, context);
        }

        @Override
        public List<String> getSupportedLaunchers() {
            return Collections.emptyList();
        }
    });

    private final BadgeProvider provider;

    BadgerType(BadgeProvider provider) {
        this.provider = provider;
    }

    public static BadgeProvider getBadgerByLauncherName(String launcherName) {
        for (BadgerType type : values()) {
            if (type.provider.getSupportedLaunchers().contains(launcherName)) {
                return type.provider;
            }
        }
        return DEFAULT.provider;
    }
}
