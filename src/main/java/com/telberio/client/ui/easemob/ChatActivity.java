/*
 * Hosts the chat fragment for one conversation and supplies its callbacks. onCreate first checks
 * for a notification launch with no patient chat profile and sends it to the splash screen.
 * Otherwise it requires the ease_userId extra, logs in to the chat service if needed, registers a
 * connection listener and adds the fragment with the same extras. Connection events are passed
 * through the handler so the fragment's error banner is changed on the main thread. Long-press,
 * delete and resend each start a dialog activity under their own request code, and
 * onActivityResult carries the outcome back into the fragment.
 */
package com.telberio.client.ui.easemob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.chat.ChatHelper;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.ui.SplashActivity;
import com.telberio.client.ui.me.MeActivity;
import com.telberio.client.ui.me.MyDoctorActivity;
import com.telberio.common.ConfirmDialogActivity;
import com.telberio.common.ContextMenuActivity;

public class ChatActivity extends EaseBaseActivity implements EaseChatFragment.EaseChatFragmentListener {
    String chatUserId;
    String userId;
    String userName;
    String userAvatar;
    EaseChatFragment chatFragment;

    /**
     * Holds the live instance from a successful onCreate until onDestroy, and is null otherwise;
     * it is set only once a chat user id is present.
     */
    public static ChatActivity current = null;

    /**
     * Created in the activity on the main thread, so handleMessage changes the banner views there.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // what 0 shows the banner with the message text from msg.obj, or a fixed
                // login-error text when the chat client reports it is not logged in.
                case 0:
                    chatFragment.tv_error_item
                            .setText(EMChat.getInstance().isLoggedIn() ? msg.obj
                                    .toString() : "IM服务器登陆异常");
                    chatFragment.tv_error_item.setVisibility(View.VISIBLE);

                    break;

                // what 1 hides the banner again once the connection is back.
                case 1:
                    chatFragment.tv_error_item.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Neither callback touches views directly; both only post messages to handler.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {

            String msg = getString(R.string.ease_error_disconnect_error_defalut);

            // Each listed code picks its own string resource, and -1023 and -1014 share one; any
            // other code keeps the default message set above.
            switch (error) {
                case -1023:
                case -1014:
                    msg = getString(R.string.ease_error_disconnect_error_conflict);
                    break;

                case -1013:
                    msg = getString(R.string.ease_error_disconnect_error_closed);
                    break;

                case -1004:
                    msg = getString(R.string.ease_error_disconnect_error_timeout);
                    break;

                case -1003:
                    msg = getString(R.string.ease_error_disconnect_error_can_not_connect_to_server);
                    break;

                case -1001:
                    msg = getString(R.string.ease_error_disconnect_error_network_error);
                    break;

                default:
                    break;
            }

            handler.sendMessage(handler.obtainMessage(0, msg));

        }

        @Override
        public void onConnected() {

            handler.sendEmptyMessage(1);

        }
    };

    /**
     * These three codes tell the dialog results apart in onActivityResult and must stay distinct.
     */
    private int menuRequestCode = 0x11;
    private int deleteRequestCode = 0x22;
    private int resendRequestCode = 0x33;

    /**
     * Remembered for the resend dialog, whose Intent does not carry the message; it is read back
     * when that dialog returns OK.
     */
    EMMessage pendingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so a redirected launch builds no UI and registers no
        // listener.
        if(redirectToSplashIfNeeded()) {
            return;
        }

        setContentView(R.layout.activity_chat);

        Bundle data = getIntent().getExtras();
        chatUserId = data.getString("ease_userId");

        // An empty or missing chat partner id closes the screen at once, before any listener or
        // fragment is set up.
        if (TextUtils.isEmpty(chatUserId)) {
            finish();
        } else {
            // Login is started with a null callback; the connection listener registered next
            // reports the resulting state to the banner.
            if (!EMChat.getInstance().isLoggedIn()) {
                ChatHelper.getInstance(MyApplication.instance).login(null);
            }

            EMChatManager.getInstance().addConnectionListener(connectionListener);

            userId = getIntent().getExtras().getString("userId", "");
            userName = getIntent().getExtras().getString("userName", "");
            userAvatar = getIntent().getExtras().getString("userAvatar", "");

            ChatActivity.current = this;

            chatFragment = new EaseChatFragment();

            // The fragment receives every launch extra, including ease_userId.
            chatFragment.setArguments(getIntent().getExtras());
            chatFragment.setChatFragmentListener(this);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, chatFragment).commit();
        }
    }

    private boolean redirectToSplashIfNeeded() {
        PatientInfo patient = ProfileManager.getInstance(getApplicationContext()).getPatient();
        // Example: extra_from_notification true with no patient or no chat profile starts the
        // splash screen, finishes and returns true, so onCreate stops. Launches without that extra
        // always return false.
        if(getIntent().getBooleanExtra("extra_from_notification", false)
                && (patient == null || patient.getChat_profile() == null)) {
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            finish();
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference and stops banner updates for this instance.
        super.onDestroy();
        current = null;
        EMChatManager.getInstance()
                .removeConnectionListener(connectionListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("ease_userId");

        // A different user id closes this conversation and starts a new one with the incoming
        // intent.
        if (chatUserId.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment, which decides whether to leave.
        chatFragment.onBackPressed();
    }

    /**
     * Sender fields come from the stored patient profile, which must be loaded. Receiver fields
     * come from the launch extras and fall back to empty strings when those extras were absent.
     */
    public void onSetMessageAttributes(EMMessage message) {
        // 用户信息
        message.setAttribute("from_id", ProfileManager.getInstance(this).getPatient().getId() + "");
        message.setAttribute("from_name", ProfileManager.getInstance(this).getPatient().getName());
        message.setAttribute("from_avatar", ProfileManager.getInstance(this).getPatient().getAvatar_thumbnail());

        message.setAttribute("to_id", userId);
        message.setAttribute("to_name", userName);
        message.setAttribute("to_avatar", userAvatar);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

        // Any avatar other than the chat partner's opens the profile screen with its exit button
        // hidden; the partner's avatar opens the doctor screen with the message button hidden.
        if (!username.equals(chatUserId)) {
            startActivity(new Intent(this, MeActivity.class).putExtra("hide_exit_button", true));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MyDoctorActivity.class);
            intent.putExtra("extra_is_show_message_button", false);
            startActivity(intent);
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onResendClick(EMMessage message) {
        Intent intent = new Intent(this, ConfirmDialogActivity.class);
        intent.putExtra("TYPE", 0);
        // The confirm dialog returns no message, so the one to resend is kept here until its
        // result arrives.
        pendingMessage = message;
        startActivityForResult(intent, resendRequestCode);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        Intent intent = new Intent(this, ContextMenuActivity.class);
        intent.putExtra("MENU_TYPE", 1001);
        // The menu screen returns this message with the chosen item id.
        intent.putExtra("message", message);
        startActivityForResult(intent, menuRequestCode);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled dialogs, or any result other than OK, do nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == menuRequestCode) {
                EMMessage message = data.getParcelableExtra("message");
                // A missing item id defaults to 0, which matches no menu resource id, so nothing
                // happens.
                int itemId = data.getIntExtra("ITEM_ID", 0);

                if (itemId == R.id.delete_message) {
                    // Delete asks for confirmation first; the dialog hands the message back under
                    // deleteRequestCode.
                    Intent intent = new Intent(this, ConfirmDialogActivity.class);
                    intent.putExtra("TYPE", 17);
                    intent.putExtra("message", message);
                    startActivityForResult(intent, deleteRequestCode);
                } else if (itemId == R.id.copy_message) {
                    // Copy expects a text message body and places its text on the fragment's
                    // clipboard.
                    chatFragment.clipboard.setText(((TextMessageBody) message.getBody()).getMessage());
                }
            } else if (requestCode == deleteRequestCode) {
                EMMessage message = data.getParcelableExtra("message");
                chatFragment.deleteMessage(message);
            } else if(requestCode == resendRequestCode) {
                // Resend only proceeds if onResendClick stored a message beforehand.
                if(pendingMessage != null) {
                    chatFragment.resendMessage(pendingMessage);
                }
            }
        }
    }
}
