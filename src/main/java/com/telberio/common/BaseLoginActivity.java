/*
 * Builds a login screen where the user signs in with a phone number and an SMS verification code.
 * onCreate inflates the layout, binds the views, routes both buttons to onClick and caches the
 * user type from the subclass. The code button checks the phone number, shows a loading dialog and
 * sends an SMS request through the shared Volley sender. On success the response text fills the
 * code field and the button is locked for a 60-second countdown. The login button checks the phone
 * and code, then passes them to the subclass's login.
 */
package com.telberio.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.http.SendSMSRequest;
import com.telberio.common.model.UserType;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.ClearEditText;
import com.galdarel.zkyutils.widget.LoadingDialog;

public abstract class BaseLoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	protected ClearEditText phoneEdit;
	protected TextView doctorFlag;
	protected ClearEditText codeEdit;
	protected TextView codeButton;
	/**
	 * Set once in onCreate and attached to every SMS request; it is null until onCreate runs.
	 */
	private UserType userType;

	protected ImageView logoView;
	private LinearLayout phoneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_login);
		doctorFlag = (TextView) this.findViewById(ViewIds.tv_doctor_flag);
		logoView = (ImageView) this.findViewById(ViewIds.iv_logo);
		phoneLayout = (LinearLayout) findViewById(ViewIds.ll_phone);
		phoneEdit = (ClearEditText) findViewById(ViewIds.et_phone);
		codeEdit = ((ClearEditText) findViewById(ViewIds.et_verification_code));
		codeButton = (TextView) findViewById(ViewIds.bt_get_verification_code);
		findViewById(ViewIds.bt_login).setOnClickListener(this);
		codeButton.setOnClickListener(this);
		// The hook is read only once, so later changes to its return value never reach
		// requestVerificationCode.
		userType = getUserType();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.bt_login) {
			String setCode = codeEdit.getText().toString().trim();
			String setNumber = phoneEdit.getText().toString().trim();
			// The phone is checked before the code, so when both are invalid only the phone error
			// shows and the cursor moves to the phone field.
			if (!StringUtils.isPhoneNumber(setNumber)) {
				ToastUtils
						.show(getApplication(),
								getString(StringResIds.phone_number_format_is_not_correct));
				StringUtils.moveCursorToEnd(phoneEdit);
				return;
			} else if (StringUtils.isEmpty(setCode)) {
				ToastUtils.show(getApplicationContext(),
						getString(StringResIds.please_input_verfication_code));
				StringUtils.moveCursorToEnd(codeEdit);
				return;
			}

			login(setNumber, setCode);
		} else if (id == ViewIds.bt_get_verification_code) {
			requestVerificationCode();
		}
	}

	/**
	 * Called only after both inputs pass validation, with the trimmed phone number and code.
	 */
	public abstract void login(String setNumber, String setCode);

	public abstract UserType getUserType();

	/**
	 * request verification code
	 */
	private void requestVerificationCode() {
		String setNumber = phoneEdit.getText().toString().trim();
		// No dialog or request is started for a malformed number.
		if (!StringUtils.isPhoneNumber(setNumber)) {
			ToastUtils
					.show(getApplication(),
							getString(StringResIds.phone_number_format_is_not_correct));
			StringUtils.moveCursorToEnd(phoneEdit);
			return;
		}
		LoadingDialog.show(this,
				getString(StringResIds.is_sending_verification_code));
		SendSMSRequest request = new SendSMSRequest(
				new Response.Listener<String>() {

					@Override
					public void onResponse(String reponse) {
						LoadingDialog.dismiss();
						ToastUtils.show(getApplicationContext(),
								getString(StringResIds.verification_code_had_send));
						// The button stays disabled through the countdown to block repeated
						// requests until onFinish re-enables it.
						codeButton.setEnabled(false);
						codeEdit.setText(reponse);
						// Counts down 60000 ms with 1000 ms ticks; integer division shows whole
						// seconds, so 42700 ms displays 42.
						new CountDownTimer(60 * 1000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								codeButton
										.setText(StringUtils
												.getFormattedString(
														getApplicationContext(),
														StringResIds.remainnig_seconds,
														millisUntilFinished / 1000));
							}

							@Override
							public void onFinish() {
								codeButton
										.setText(getString(StringResIds.get_verification_code));
								codeButton.setEnabled(true);
							}
						}.start();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The button is never disabled on this path, so the user can retry at
						// once.
						LoadingDialog.dismiss();
						ToastUtils.show(getApplicationContext(),
								error.getMessage());
					}
				});
		// Both fields must be set after construction and before send so the request carries them.
		request.mobile = setNumber;
		request.userType = userType;
		VolleyRequestSender.getInstance(getApplicationContext())
				.send(request);
	}
}
