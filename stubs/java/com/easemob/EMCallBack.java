package com.easemob;

/**
 * Stand-in for the chat SDK's result callback (the in-process chat service in com.easemob.chat).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
