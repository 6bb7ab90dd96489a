package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat SDK's message (see EMChatManager, the in-process chat service): who sent
 * it to whom, its body, extension attributes, send status and delivery, read and unread flags.
 * It crosses activities in intents, so it is Parcelable; a copy keeps the message id, by which
 * the service finds the original.
 */
public class EMMessage implements Parcelable {
    /**
     * This stub keeps only the text and command types; the SDK's message also has image, voice,
     * video, location and file types.
     */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status = Status.CREATE;
    private Type type;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private MessageBody body;
    private boolean delivered;
    private boolean acked;
    private boolean unread;
    private HashMap<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message the signed-in user sends; EMChatManager.sendMessage fills in the sender. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    /** A message from the other side, handed to EMChatManager.receiveMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    /** One-to-one chat: the service holds no groups. */
    public ChatType getChatType() {
        // This stub always returns Chat, whatever the message. The SDK's message keeps a chat type
        // that can also be a group or chat-room chat.
        return ChatType.Chat;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /** The other party of the conversation: the receiver of a sent message, else its sender. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(direct.name());
        out.writeString(status.name());
        out.writeString(msgId);
        out.writeLong(msgTime);
        out.writeString(from);
        out.writeString(to);
        out.writeString(body == null ? null : body.content());
        out.writeBooleanArray(new boolean[]{delivered, acked, unread});
        out.writeMap(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()), null);
            message.direct = Direct.valueOf(in.readString());
            message.status = Status.valueOf(in.readString());
            message.msgId = in.readString();
            message.msgTime = in.readLong();
            message.from = in.readString();
            message.to = in.readString();
            String content = in.readString();
            if (content != null) {
                message.body = message.type == Type.TXT ? new TextMessageBody(content) : new CmdMessageBody(content);
            }
            boolean[] flags = new boolean[3];
            in.readBooleanArray(flags);
            message.delivered = flags[0];
            message.acked = flags[1];
            message.unread = flags[2];
            in.readMap(message.attributes, EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
