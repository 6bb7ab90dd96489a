package com.easemob.easeui.ui;

/**
 * Constant names are referenced elsewhere as spelled, so renaming them breaks callers.
 */
public enum CallingState {
    CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED,OFFLINE,NORESPONSE,BUSY
};
