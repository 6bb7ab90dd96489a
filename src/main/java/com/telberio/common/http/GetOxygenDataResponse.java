/*
 * Gson-mapped group of blood-oxygen records, with the worst status among them as an int.
 */
package com.telberio.common.http;

import com.google.gson.annotations.Expose;
import com.telberio.common.model.OxygenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧数据响应
 */
public class GetOxygenDataResponse {

    @Expose
    public int worst_status;

    @Expose
    public List<OxygenData> records;

    public GetOxygenDataResponse() {
        // Gson uses this no-argument constructor, so a reply lacking records keeps an empty list
        // instead of null.
        records = new ArrayList<>();
    }

}
