/*
 * Reacts to an incoming call broadcast. When the user is logged in and the call type is "video",
 * it opens the video call screen as an incoming call from the sender, labelled with the stored
 * doctor's name and avatar. For a logged-out user it returns before reading the intent and logs
 * nothing.
 */
package com.telberio.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.easeui.ui.VideoCallActivity;
import com.easemob.util.EMLog;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.profile.ProfileManager;
import com.telberio.common.prefs.PreferenceHelper;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isLogin = PreferenceHelper.getInstance(context).getBoolean("key_is_login", false);

        if(!isLogin) {
            return;
        }

        String chatUserId = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");

        // Only "video" opens a screen; any other type, or a missing one, reaches just the log
        // line.
        if("video".equals(type)) {
            DoctorInfo doctorInfo = ProfileManager.getInstance(context).getDoctor();
            // NEW_TASK is required because a receiver's context is not an activity. A missing
            // doctor profile yields an empty name and avatar instead of a failure.
            context.startActivity(new Intent(context, VideoCallActivity.class)
                .putExtra("username", chatUserId)
                .putExtra("isComingCall", true)
                .putExtra("nickname", doctorInfo == null ? "" : doctorInfo.getName())
                .putExtra("avatar_url", doctorInfo == null ? "" : doctorInfo.getAvatar_thumbnail())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
