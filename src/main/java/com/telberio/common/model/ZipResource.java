/*
 * Gson-mapped description of a downloadable web zip: the URL in resource, a type code, timestamps,
 * size and an MD5 checksum.
 */
package com.telberio.common.model;

import com.google.gson.annotations.Expose;

public class ZipResource {
    @Expose
    public String resource;
    @Expose
    public int resource_type;
    @Expose
    public String update_time;
    @Expose
    public long file_size;
    @Expose
    public String create_time;
    @Expose
    public String md5sum;
}
