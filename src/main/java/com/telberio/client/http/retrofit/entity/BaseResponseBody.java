package com.telberio.client.http.retrofit.entity;

/**
 * The server's envelope {code, msg, data} as Retrofit reads it: its data.
 */
public class BaseResponseBody<T> {
    /**
     * Only data is mapped, so code and msg are not kept.
     */
    private T data;

    public T getData() {
        return data;
    }
}
