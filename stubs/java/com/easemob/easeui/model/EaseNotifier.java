package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the chat UI library's notifier: posts one Android notification for the messages
 * that came in since the last reset, with the title, texts, icons and launch intent that the app's
 * provider gives.
 */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";

    private final Context appContext;
    private final NotificationManager manager;
    private final Set<String> fromUsers = new HashSet<String>();
    private int notificationNum;
    private EaseNotificationInfoProvider provider;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);

        Bitmap getLargeIcon();
    }

    public EaseNotifier(Context appContext) {
        this.appContext = appContext;
        manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    /** The user is looking at the app: the count starts again and the notification goes. */
    public synchronized void reset() {
        notificationNum = 0;
        fromUsers.clear();
        manager.cancel(NOTIFY_ID);
    }

    public synchronized void onNewMsg(EMMessage message) {
        count(message);
        sendNotification(message);
    }

    public synchronized void onNewMesg(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            count(message);
        }
        sendNotification(messages.get(messages.size() - 1));
    }

    private void count(EMMessage message) {
        notificationNum++;
        fromUsers.add(message.getFrom());
    }

    private void sendNotification(EMMessage message) {
        PendingIntent intent = PendingIntent.getActivity(appContext, NOTIFY_ID, provider.getLaunchIntent(message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(appContext, CHANNEL_ID)
                : new Notification.Builder(appContext);
        builder.setSmallIcon(provider.getSmallIcon(message))
                .setLargeIcon(provider.getLargeIcon())
                .setContentTitle(provider.getTitle(message))
                .setTicker(provider.getDisplayedText(message))
                .setContentText(provider.getLatestText(message, fromUsers.size(), notificationNum))
                .setWhen(message.getMsgTime())
                .setContentIntent(intent)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
