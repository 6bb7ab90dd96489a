package com.easemob.easeui.widget.chatrow;

/**
 * Stand-in for the chat UI library's provider of custom chat rows. The app provides none
 * (ChatActivity returns null), so the chat screen draws every message with its own row.
 */
public interface EaseCustomChatRowProvider {
}
