package com.easemob.easeui.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.easeui.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for the chat UI library's video call screen: shows who calls (the "nickname" extra, else
 * the "username" one, and the "avatar_url" picture) and hangs up. There is no camera or call media here.
 */
public class VideoCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_video_call);
        String nickname = getIntent().getStringExtra("nickname");
        ((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(nickname) ? getIntent().getStringExtra("username") : nickname);
        String avatar = getIntent().getStringExtra("avatar_url");
        if (!TextUtils.isEmpty(avatar)) {
            ((SimpleDraweeView) findViewById(R.id.avatar)).setImageURI(Uri.parse(avatar));
        }
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
