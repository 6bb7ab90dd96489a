package com.easemob.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.R;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI library's chat screen, with the members of the app's customised copy
 * (tv_error_item, clipboard, deleteMessage, resendMessage, onResendClick). It shows the messages of
 * the conversation with the user in the "ease_userId" argument, sends the typed text through the
 * chat service, and hands a tap on a row's name, a tap or long press on its text and a tap on its
 * resend mark to the listener.
 */
public class EaseChatFragment extends Fragment implements EMEventListener {
    /** The connection-error banner above the messages. */
    public TextView tv_error_item;
    public ClipboardManager clipboard;

    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseChatFragmentListener chatFragmentListener;
    private ListView listView;
    private EditText inputView;
    private final MessageAdapter adapter = new MessageAdapter();

    public interface EaseChatFragmentListener {
        /** Sets the extension attributes of a message about to be sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        /** The resend mark of a message that failed to send is tapped. */
        void onResendClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        tv_error_item = (TextView) view.findViewById(R.id.error_item);
        listView = (ListView) view.findViewById(R.id.message_list);
        inputView = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toChatUsername = getArguments().getString("ease_userId");
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(getActivity());
        EMChatManager.getInstance().registerEventListener(this);
        conversation.markAllMessagesAsRead();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
        EaseUI.getInstance().popActivity(getActivity());
    }

    /** Messages arrive or change while the screen shows: on screen, they count as read. */
    @Override
    public void onEvent(EMNotifierEvent event) {
        conversation.markAllMessagesAsRead();
        refresh();
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    protected void sendTextMessage(String content) {
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        chatFragmentListener.onSetMessageAttributes(message);
        inputView.setText("");
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message) {
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Sends again the conversation's message with this one's id (it may be a parcelled copy). */
    public void resendMessage(EMMessage message) {
        EMMessage original = conversation.getMessage(message.getMsgId());
        if (original != null) {
            original.status = EMMessage.Status.CREATE;
            sendMessage(original);
        }
    }

    public void deleteMessage(EMMessage message) {
        conversation.removeMessage(message.getMsgId());
        refresh();
    }

    /** Redraws the list on the UI thread, after every listener has seen the current event. */
    protected void refresh() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.messages = conversation.getAllMessages();
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            LinearLayout row = (LinearLayout) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false));
            boolean sent = message.direct == EMMessage.Direct.SEND;
            row.setGravity(sent ? Gravity.END : Gravity.START);

            TextView name = (TextView) row.findViewById(R.id.tv_userid);
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
            name.setText(user != null && user.getNick() != null ? user.getNick() : message.getFrom());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatFragmentListener.onAvatarClick(message.getFrom());
                }
            });

            TextView bubble = (TextView) row.findViewById(R.id.tv_chatcontent);
            bubble.setText(EaseCommonUtils.getMessageDigest(message, parent.getContext()));
            bubble.setBackgroundResource(sent ? R.color.light_blue : R.color.white);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatFragmentListener.onMessageBubbleClick(message);
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                    return true;
                }
            });

            View resend = row.findViewById(R.id.msg_status);
            resend.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatFragmentListener.onResendClick(message);
                }
            });

            TextView ack = (TextView) row.findViewById(R.id.tv_ack);
            ack.setText(!sent ? "" : message.isAcked() ? getString(R.string.text_ack_msg)
                    : message.isDelivered() ? getString(R.string.text_delivered_msg) : "");
            return row;
        }
    }
}
