/*
 * Confirmation dialog whose title and OK text are set from the TYPE extra and which reports the
 * choice through the activity result.
 */
package com.telberio.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseBaseActivity;

public class ConfirmDialogActivity extends EaseBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_confirm_dialog);
		TextView titleTxt = (TextView) findViewById(ViewIds.title);
		Button btnOk = (Button) findViewById(ViewIds.btn_ok);
		// A missing TYPE reads as 0, the resend prompt; 17 gives the delete prompt; other values
		// keep the layout's texts.
		if (getIntent().getIntExtra("TYPE", 0) == 0) {
			titleTxt.setText(getString(StringResIds.c_confirm_to_resend));
			btnOk.setText(getString(StringResIds.c_resend));
		} else if (17 == getIntent().getIntExtra("TYPE", 0)) {
			titleTxt.setText(getString(StringResIds.c_confirm_to_delete));
			btnOk.setText(getString(StringResIds.c_confirm));
		}
	}

	public void onClick(View view) {
		// Only OK sets RESULT_OK, returning the launch intent so its extras come back; other
		// clicks close without a result.
		if (view.getId() == ViewIds.btn_ok) {
			setResult(RESULT_OK, getIntent());
		}
		finish();
	}
}
