package com.galdarel.zkyutils.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Sets the unread count on the app icon for the launchers it supports.
 */
public abstract class BadgeProvider {

    public void showBadge(Context context, Notification notification, int id, int iconId, int num) {
        sendBadge(context, notification, id, iconId, num);
    }

    public abstract void sendBadge(Context context, Notification notification, int id, int iconId, int num);

    public abstract List<String> getSupportedLaunchers();

    /**
     * Posts the notification, if there is one, under the given id.
     */
    public void setNotification(Notification notification, int id, Context context) {
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        }
    }

    /**
     * The activity that launches this app, or null.
     */
    public String getLauncherClassName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        return infos.isEmpty() ? null : infos.get(0).activityInfo.name;
    }
}
