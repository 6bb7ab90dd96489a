/*
 * Hook signalled for new messages while an EaseUI activity is in the foreground.
 */
package com.telberio.client.chat;

public interface ForegroundCallback{
    void onForeground();
}
