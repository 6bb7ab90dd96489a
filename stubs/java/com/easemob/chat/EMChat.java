package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the chat SDK's entry point (the in-process chat service is EMChatManager): holds
 * the application context, tells whether a user is signed in, and lets messages flow once the
 * app says it is ready.
 */
public class EMChat {
    private static final EMChat instance = new EMChat();
    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    /** A process start: the in-process service starts empty. */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMChatManager.getInstance().reset();
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The app's listeners are in place: offline messages held for the user are handed out now. */
    public void setAppInited() {
        EMChatManager.getInstance().appInited();
    }
}
