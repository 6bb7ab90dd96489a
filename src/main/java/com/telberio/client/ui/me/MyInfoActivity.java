/*
 * Hosts the personal-info web page and handles avatar changes for it. The page calls updateAvatar
 * through the JavaScript bridge named "Android", which opens a picture picker. onActivityResult
 * then uploads the chosen file as multipart form data along with the login token. On success the
 * returned patient replaces the one held by ProfileManager and the new avatar URL is handed back
 * to the page's updateSuccess function; a failure shows a toast. getUrl loads the unpacked local
 * page when it is available and a bundled placeholder asset otherwise.
 */
package com.telberio.client.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.http.retrofit.entity.BaseResponseBody;
import com.telberio.client.http.retrofit.interfaces.InfoService;
import com.telberio.client.model.PatientInfo;
import com.telberio.common.WebActivity;
import com.telberio.common.prefs.TokenUtil;
import com.telberio.common.webzip.WebZipType;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.activity.SelectPicNewActivity;
import com.galdarel.zkyutils.download.RetrofitFactory;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;

import java.io.File;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyInfoActivity extends WebActivity {

    /**
     * Request code used to match the picker's result in onActivityResult.
     */
    private static final int TO_SELECT_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.my_info));
        // The bridge is added before the page loads, so page scripts can reach it from the start.
        webView.addJavascriptInterface(this, "Android");
        webView.loadUrl(getUrl());
    }

    @JavascriptInterface
    public void updateAvatar() {
        Intent intent = new Intent(getApplicationContext(), SelectPicNewActivity.class);
        startActivityForResult(intent, TO_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, as is an empty image path.
        if (resultCode == RESULT_OK) {
            if (requestCode == TO_SELECT_PHOTO) {
                String imagePath = data.getStringExtra("image_path");
                if (StringUtils.isNotEmpty(imagePath)) {
                    updateAvatarToServer(imagePath);
                }
            }
        }
    }

    private void updateAvatarToServer(String path) {
        File f = new File(path);
        // A fresh Retrofit service against the base URL is built for each upload.
        InfoService infoService = RetrofitFactory.createRetrofit(BaseApplication.baseUrl).create(InfoService.class);
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        // The file goes into a form part named "avatar" with its own file name and a generic image
        // media type.
        builder.addFormDataPart("avatar", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
        Call<BaseResponseBody<PatientInfo>> call
                = infoService.updateAvatar(builder.build(), TokenUtil.getToken(getApplicationContext()));
        call.enqueue(new Callback<BaseResponseBody<PatientInfo>>() {
            @Override
            public void onResponse(Response<BaseResponseBody<PatientInfo>> response, Retrofit retrofit) {
                // isSuccess reflects the HTTP status; on success the patient from the body's data
                // replaces the cached one.
                if (response.isSuccess()) {
                    PatientInfo patientInfo = response.body().getData();
                    ProfileManager.getInstance(getApplication()).setPatient(patientInfo);
                    // The avatar URL is escaped so it can sit inside the single-quoted JavaScript
                    // literal without ending it.
                    webView.loadUrl("javascript:updateSuccess('" + escapeJsString(patientInfo.getAvatar()) + "')");
                } else {
                    ToastUtils.show(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(getApplicationContext(), t.getMessage());
            }
        });
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // A char is at most 0xffff, so the hex never exceeds four digits and the loop only
                // pads shorter values with leading zeros.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    private String getUrl() {
        File file = new File(WebZipType.PERSONAL_INFO.getIndexFilePath(getApplicationContext()));
        // Placeholder page used when the local personal-info bundle is absent.
        String url = "file:///android_asset/no_file.html";
        // The local page is used only if its index file exists and a non-empty MD5 is recorded for
        // the bundle.
        if (file != null && file.exists() && StringUtils.isNotEmpty(WebZipType.PERSONAL_INFO.getMD5(getApplication()))) {
            url = "file://" + file.getAbsolutePath();
            // The base URL and login token are passed to the page as query parameters.
            url += "?get_url=" + MyApplication.baseUrl + "&token=" + TokenUtil.getToken(getApplicationContext());
        }
        return url;
    }
}
