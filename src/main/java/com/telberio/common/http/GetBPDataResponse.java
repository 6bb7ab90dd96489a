/*
 * Gson-mapped group of blood-pressure records, together with the worst status among them as an
 * int.
 */
package com.telberio.common.http;

import com.google.gson.annotations.Expose;
import com.telberio.common.model.BloodPressureData;

import java.util.ArrayList;
import java.util.List;

public class GetBPDataResponse {

    @Expose
    public int worst_status;

    @Expose
    public List<BloodPressureData> records;

    public GetBPDataResponse() {
        // Gson uses this no-argument constructor, so a reply without records keeps an empty list
        // rather than null.
        records = new ArrayList<>();
    }
}
