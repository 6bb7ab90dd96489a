/*
 * Reports the outcome of a web zip update: the newly installed MD5 on success, or an error
 * message.
 */
package com.telberio.common.webzip;

public interface WebZipCallback {
    void onSuccess(String md5);
    void onError(String message);
}
