package com.galdarel.zkyutils.http;

public interface IVolleyRequest {
}
