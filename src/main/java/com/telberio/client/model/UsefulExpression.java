/*
 * Serializable record of one saved text entry with its creator, creation time and id; the two
 * compound fields map to snake_case JSON keys.
 */
package com.telberio.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class UsefulExpression implements Serializable {
    @Expose
    public String text;

    @Expose
    @SerializedName("create_by")
    public String createBy;

    @Expose
    @SerializedName("create_time")
    public Date createTime;

    @Expose
    public long id;
}
