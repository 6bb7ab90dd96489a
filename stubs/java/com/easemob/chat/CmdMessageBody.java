package com.easemob.chat;

/**
 * Stand-in for the chat SDK's command message body: an action name that the app acts on and never
 * shows.
 */
public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    String content() {
        return action;
    }
}
