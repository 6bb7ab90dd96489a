package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's chat service (the SDK talks to its maker's servers and no registry
 * serves it): an in-process chat service. Sign-in and sign-out, conversations kept per signed-in
 * user, sending text, unread counts, connection and event listeners. The other side (the doctor,
 * or the chat server) acts through receiveMessage, receiveReadAck, receiveCall, disconnect and
 * reconnect, which reach the registered listeners as the real service's pushes do; the app's back
 * end opens accounts with createAccount, and a sign-in needs an account's own password. Listeners
 * are called on the caller's thread.
 */
public class EMChatManager {
    public static final int ERROR_INVALID_USER = -1005;
    public static final int ERROR_NOT_CONNECTED = -1003;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    /** Messages for a user who is not signed in, or whose app is not ready yet (setAppInited). */
    private final List<EMMessage> held = new ArrayList<EMMessage>();
    private final CopyOnWriteArrayList<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** The chat server's accounts, username to password; they outlive the app's process (reset). */
    private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
    private String currentUser;
    private boolean connected;
    private boolean appInited;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || !password.equals(accounts.get(username))) {
            callback.onError(ERROR_INVALID_USER, "invalid username or password");
            return;
        }
        synchronized (this) {
            currentUser = username;
            connected = true;
            appInited = false;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /** The app's back end opens a chat account, or gives it a new password. */
    public void createAccount(String username, String password) {
        accounts.put(username, password);
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            connected = false;
            appInited = false;
        }
        callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.addIfAbsent(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The conversations live in memory, so they are loaded already. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with username; a new one if they have none. */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> mine = conversations.get(currentUser);
        if (mine == null) {
            mine = new HashMap<String, EMConversation>();
            conversations.put(currentUser, mine);
        }
        EMConversation conversation = mine.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            mine.put(username, conversation);
        }
        return conversation;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        Map<String, EMConversation> mine = conversations.get(currentUser);
        if (mine != null) {
            for (EMConversation conversation : mine.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * Stores the message in the conversation with its receiver and sends it. Without a connection it
     * fails (status FAIL) and stays there to be resent; once sent, the other side has it and its
     * delivery acknowledgement goes to the event listeners.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        boolean sent;
        synchronized (this) {
            message.setFrom(currentUser);
            getConversation(message.getTo()).addMessage(message);
            sent = connected;
            message.status = sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        }
        if (!sent) {
            callback.onError(ERROR_NOT_CONNECTED, "not connected to the chat server");
            return;
        }
        callback.onSuccess();
        dispatch(EMNotifierEvent.Event.EventDeliveryAck, message);
    }

    public String getIncomingCallBroadcastAction() {
        return EMChat.getInstance().getAppContext().getPackageName() + ".chat.INCOMING_CALL";
    }

    /**
     * The other side sends a message (from setFrom to setReceipt): a text is stored in the
     * receiver's conversation and announced as a new message, a CMD message is announced only. A
     * receiver who is not signed in, or whose app is not ready, gets it later as an offline message.
     */
    public void receiveMessage(EMMessage message) {
        synchronized (this) {
            if (!appInited || !message.getTo().equals(currentUser)) {
                held.add(message);
                return;
            }
            if (message.getType() == EMMessage.Type.TXT) {
                getConversation(message.getFrom()).addMessage(message);
            }
        }
        dispatch(message.getType() == EMMessage.Type.TXT ? EMNotifierEvent.Event.EventNewMessage
                : EMNotifierEvent.Event.EventNewCMDMessage, message);
    }

    /** The other side (from) has read the signed-in user's message msgId. */
    public void receiveReadAck(String from, String msgId) {
        EMMessage message = getConversation(from).getMessage(msgId);
        if (message != null) {
            dispatch(EMNotifierEvent.Event.EventReadAck, message);
        }
    }

    /** The other side calls the signed-in user: the incoming-call broadcast, as the SDK sends it. */
    public void receiveCall(String from, String type) {
        Context context = EMChat.getInstance().getAppContext();
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
                .putExtra("from", from).putExtra("type", type));
    }

    /** The connection to the chat server is lost, with the error code the listeners get. */
    public void disconnect(int error) {
        synchronized (this) {
            connected = false;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public void reconnect() {
        synchronized (this) {
            connected = currentUser != null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /** Nobody signed in, no conversations, messages or listeners (see EMChat.init). */
    synchronized void reset() {
        conversations.clear();
        held.clear();
        eventListeners.clear();
        connectionListeners.clear();
        currentUser = null;
        connected = false;
        appInited = false;
    }

    /** The app is ready: the messages held for the signed-in user are handed out. */
    void appInited() {
        List<EMMessage> offline = new ArrayList<EMMessage>();
        List<EMMessage> commands = new ArrayList<EMMessage>();
        synchronized (this) {
            appInited = true;
            for (Iterator<EMMessage> it = held.iterator(); it.hasNext(); ) {
                EMMessage message = it.next();
                if (message.getTo().equals(currentUser)) {
                    it.remove();
                    if (message.getType() == EMMessage.Type.TXT) {
                        getConversation(message.getFrom()).addMessage(message);
                        offline.add(message);
                    } else {
                        commands.add(message);
                    }
                }
            }
        }
        for (EMMessage command : commands) {
            dispatch(EMNotifierEvent.Event.EventNewCMDMessage, command);
        }
        if (!offline.isEmpty()) {
            dispatch(EMNotifierEvent.Event.EventOfflineMessage, offline);
        }
    }

    private void dispatch(EMNotifierEvent.Event event, Object data) {
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(notifierEvent);
        }
    }
}
