package com.telberio.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.http.LoginRequest;
import com.telberio.client.http.LoginResponse;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.BaseLoginActivity;
import com.telberio.common.model.UserType;
import com.telberio.common.prefs.PreferenceHelper;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

/**
 * Patient-side login screen. It stores the session in preferences and then hands over to
 * MainActivity, flagged as coming from login.
 */
public class LoginActivity extends BaseLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Filled with the last mobile that logged in successfully, unless a number is typed in
        // already (the user may come back from reading the code).
        if (phoneEdit.length() == 0) {
            phoneEdit.setText(PreferenceHelper.getInstance(getApplicationContext()).getString("KEY_MOBILE", ""));
        }
    }

    @Override
    public void login(final String mobile, String code) {
        LoadingDialog.show(this, getString(R.string.is_logining));
        LoginRequest request = new LoginRequest(new Response.Listener<LoginResponse>() {
            public void onResponse(LoginResponse response) {
                LoadingDialog.dismiss();
                // The token, mobile, expiry and login flag are all written before MainActivity
                // starts, because its initData reads the token straight away.
                PreferenceHelper.getInstance(getApplicationContext()).putString("key_token",
                        response.token);
                PreferenceHelper.getInstance(getApplicationContext()).putString("KEY_MOBILE", mobile);
                PreferenceHelper.getInstance(getApplicationContext()).putString("key_expire_time",
                        response.expire_time);
                PreferenceHelper.getInstance(getApplication()).putBoolean("key_is_login", true);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // MainActivity checks this extra in onNewIntent to reload data when it is already
                // running.
                intent.putExtra("is_from_login", true);
                startActivity(intent);
                // Finishing here keeps back navigation from returning to the login screen.
                finish();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.dismiss();
                // The failure message is shown as it is. Only the dialog is dismissed, so the user
                // can retry with the same inputs.
                ToastUtils.show(getApplicationContext(), error.getMessage());
            }
        });
        request.mobile = mobile;
        request.code = code;
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    @Override
    public UserType getUserType() {
        // Marks this build as the patient client for the shared login base class.
        return UserType.PATIENT;
    }

}
