/*
 * Holds the token and expire_time values that the login reply is decoded into, both kept as
 * strings.
 */
package com.telberio.client.http;

import com.google.gson.annotations.Expose;

public class LoginResponse {

    @Expose
    public String token;

    @Expose
    public String expire_time;
}
