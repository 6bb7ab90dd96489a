/*
 * Sets the app's launcher icon badge count on the launcher package listed by getSupportedLaunchers
 * by sending two broadcasts that carry the count. sendBadge first hands the notification to
 * setNotification. It sends the broadcasts only when a launcher class name is found.
 */
package com.galdarel.zkyutils.badge.htc;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galdarel.zkyutils.badge.BadgeProvider;

import java.util.Arrays;
import java.util.List;

public class HtcBadgeProvider extends BadgeProvider {

    @Override
    public void sendBadge(Context context, Notification notification, int id, int iconId, int num) {
        setNotification(notification, id, context);
        // A null class name means no launcher activity was resolved, so no broadcast is sent.
        if (getLauncherClassName(context) != null) {
            ComponentName localComponentName = new ComponentName(context.getPackageName(), getLauncherClassName(context));

            Intent localIntent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            // The launcher matches the badge to the app's launcher activity by its short component
            // string.
            localIntent.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName.flattenToShortString());
            localIntent.putExtra("com.htc.launcher.extra.COUNT", num);
            context.sendBroadcast(localIntent);

            // This second broadcast names the app by package alone and repeats the same count.
            Intent intent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("count", num);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.htc.launcher");
    }
}
