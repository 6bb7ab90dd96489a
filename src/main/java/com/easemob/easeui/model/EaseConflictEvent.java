package com.easemob.easeui.model;

/**
 * EventBus message carrying the text shown in the conflict dialog.
 */
public class EaseConflictEvent {
    private String content;

    public EaseConflictEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
