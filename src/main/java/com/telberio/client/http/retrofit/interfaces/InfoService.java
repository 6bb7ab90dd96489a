/*
 * Declares a Retrofit call that PATCHes the patient info endpoint with a raw OkHttp RequestBody
 * and the token as a query parameter, returning PatientInfo inside BaseResponseBody.
 */
package com.telberio.client.http.retrofit.interfaces;

import com.telberio.client.http.retrofit.entity.BaseResponseBody;
import com.telberio.client.model.PatientInfo;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.PATCH;
import retrofit.http.Query;

public interface InfoService {
    @PATCH("api/patient/info/")
    Call<BaseResponseBody<PatientInfo>> updateAvatar(@Body RequestBody file ,@Query("token") String token);
}
