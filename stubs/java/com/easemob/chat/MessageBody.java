package com.easemob.chat;

/**
 * Stand-in for the chat SDK's message body: a text (TextMessageBody) or a command
 * (CmdMessageBody).
 */
public abstract class MessageBody {
    abstract String content();
}
