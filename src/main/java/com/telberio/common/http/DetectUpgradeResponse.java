/*
 * Gson-mapped reply to the upgrade check: whether an update exists, whether it is forced, and the
 * title, text and link to show.
 */
package com.telberio.common.http;

import com.google.gson.annotations.Expose;

public class DetectUpgradeResponse {

    @Expose
    public boolean is_update;

    @Expose
    public boolean force_update;

    @Expose
    public String update_title;

    @Expose
    public String update_info;

    @Expose
    public String update_url;
}
