/*
 * Gson-mapped group of glucose records. Unlike the pressure and oxygen groups, the worst result
 * comes as a level string and a color string.
 */
package com.telberio.common.http;

import com.google.gson.annotations.Expose;
import com.telberio.common.model.GlucoseData;

import java.util.ArrayList;
import java.util.List;

public class GetGlucoseDataResponse {

    @Expose
    public String worst_level;

    @Expose
    public String worst_color;

    @Expose
    public List<GlucoseData> records;

    public GetGlucoseDataResponse() {
        // Gson uses this no-argument constructor, so a reply that omits records keeps an empty
        // list instead of null.
        records = new ArrayList<>();
    }
}
