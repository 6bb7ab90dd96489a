/*
 * Feedback form: typing enables the submit button and updates a character counter, and submit
 * posts the text through Volley with the token and user type that the subclass supplies. Success
 * turns the back button into a close label and reveals a success view; failure re-enables submit
 * and shows the error message in a toast.
 */
package com.telberio.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.http.FeedBackRequest;
import com.telberio.common.model.UserType;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

/**
 * 反馈
 * 
 */
public abstract class FeedbackActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	/**
	 * Cap handed to ByteLengthFilter and also shown as the maximum in the counter.
	 */
	private int maxLength = 500;

	Button submitButton;
	EditText contentEdit;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_feedback);
		submitButton = (Button) findViewById(ViewIds.submit);
		// Stays disabled until afterTextChanged sees at least one character.
		submitButton.setEnabled(false);

		contentEdit = (EditText) findViewById(ViewIds.feedback_content);
		countText = (TextView) findViewById(ViewIds.feedback_txtcount);

		((TextView) findViewById(ViewIds.topBar_pageTitle))
				.setText(getString(StringResIds.feed_back));
		findViewById(ViewIds.topBar_back).setOnClickListener(this);
		findViewById(ViewIds.submit).setOnClickListener(this);
		findViewById(ViewIds.topBar_rightTitle).setVisibility(View.INVISIBLE);
		contentEdit.setFilters(new InputFilter[] { new ByteLengthFilter(
				maxLength) });
		contentEdit.addTextChangedListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIds.topBar_back) {
			finish();
		} else if (view.getId() == ViewIds.submit) {
			submitFeedback();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void afterTextChanged(Editable editable) {
		// Empty text, for example after clearing the field, disables submit again.
		submitButton.setEnabled(editable.length() > 0);
		contentEdit.removeTextChangedListener(this);
		// Halves the byte length from StringUtils, rounding up: 3 bytes gives (3 + 1) / 2 = 2, and
		// 4 bytes also gives 2.
		int count = (StringUtils.getGbkByteLength(editable.toString()) + 1) / 2;
		countText.setText(StringUtils.getFormattedString(
				getApplicationContext(), StringResIds.world_number, count,
				maxLength));

		contentEdit.addTextChangedListener(this);
	}

	/**
	 * 提交反馈
	 */
	private void submitFeedback() {
		// Submit stays disabled while the request runs and after it succeeds.
		submitButton.setEnabled(false);
		// The dialog stays up until one of the two listeners dismisses it.
		LoadingDialog.show(this, getString(StringResIds.submitting));
		FeedBackRequest request = new FeedBackRequest(
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						LoadingDialog.dismiss();
						// The back view keeps its finish handler, so the close label still leaves
						// the screen.
						TextView closeTxt = (TextView) findViewById(ViewIds.topBar_back);
						closeTxt.setText(StringResIds.close);
						closeTxt.setCompoundDrawables(null, null, null, null);
						((ViewStub) findViewById(ViewIds.vs_feedback_success))
								.inflate();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LoadingDialog.dismiss();
						// Re-enabled so the same text can be sent again.
						submitButton.setEnabled(true);
						ToastUtils
								.show(getApplicationContext(), error.getMessage());
					}
				});
		// Title and contact are sent empty; only content, token and user type carry data.
		request.title = "";
		request.content = contentEdit.getText().toString();
		request.contact = "";
		request.token = getToken();
		request.userType = getUserType();
		VolleyRequestSender.getInstance(getApplicationContext()).send(request);
	}

	/**
	 * Read at submit time and placed on the request.
	 */
	public abstract String getToken();

	public abstract UserType getUserType();
}
