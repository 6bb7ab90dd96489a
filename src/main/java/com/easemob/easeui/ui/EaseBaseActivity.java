package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.easemob.easeui.R;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.DoctorChangeEvent;
import com.easemob.easeui.model.EaseConflictEvent;
import com.easemob.easeui.model.PatientChangeEvent;
import com.umeng.analytics.MobclickAgent;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.widget.CustomAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers with EventBus only while resumed, so dialogs are raised only by the visible activity.
 */
public class EaseBaseActivity extends FragmentActivity {
	CustomAlertDialog conflictDialog;
	CustomAlertDialog doctorChangeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
	    super.onResume();
		EaseUI.getInstance().getNotifier().reset();
		MobclickAgent.onResume(this);
		// Registering here and unregistering in onPause keeps registration paired; a second
		// register without unregister would throw.
		EventBus.getDefault().register(this);

		// Flags are rechecked on resume because events posted while paused were not delivered
		// here.
		if (BaseApplication.instance.isConflictPending()){
			showConflictDialog(new EaseConflictEvent(BaseApplication.instance.getString(R.string.connect_conflict)));
		}
		if (BaseApplication.instance.isDoctorChangePending()){
			showDoctorDialog(new DoctorChangeEvent(BaseApplication.instance.getString(R.string.doctor_change_tips)));
		}
	}

	@Override
	protected void onPause() {
		// Unregister before super.onPause so no event reaches an activity that is going away.
		EventBus.getDefault().unregister(this);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Subscribe
	public void onEventMainThread(final EaseConflictEvent event) {
		// EventBus may deliver on the posting thread; dialogs must be shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showConflictDialog(event);
			}
		});
	}
	@Subscribe
	public void onEventMainThread(final DoctorChangeEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDoctorDialog(event);
			}
		});
	}
	@Subscribe
	public void onEventMainThread(PatientChangeEvent event) {
		patientChange(event.getPatientId());
	}
	/**
	 * Empty hook; subclasses override it to react to a patient change.
	 */
	protected void patientChange(String patientId){

	}

	public void back(View view) {
		finish();
	}

	/**
	 * 显示帐号在别处登录dialog
	 */
	final void showConflictDialog(EaseConflictEvent event) {
		// Clears the conflict flag first so the next onResume does not show the dialog again.
		BaseApplication.instance.setConflictPending(false);
		if (!this.isFinishing()) {
				// One dialog instance is reused; a call while it is showing is ignored rather than
				// stacking dialogs.
				if (conflictDialog == null || !conflictDialog.isShowing()) {
					if (conflictDialog == null){
						conflictDialog = new CustomAlertDialog(this);
					}
					conflictDialog.setMessage(event.getContent());
					conflictDialog.setCancelable(false);
					conflictDialog.setDisplayStyle(CustomAlertDialog.DisplayStyle.POSITIVE);
					conflictDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BaseApplication.instance.onConflictConfirmed(conflictDialog);
						}
					});
					conflictDialog.show();
				}



		}

	}

	final void showDoctorDialog(DoctorChangeEvent event) {
		// Clears the doctor-change flag so resuming does not repeat this dialog.
		BaseApplication.instance.setDoctorChangePending(false);
		if (!this.isFinishing()) {
			if (doctorChangeDialog == null || !doctorChangeDialog.isShowing()) {
				if (doctorChangeDialog == null){
					doctorChangeDialog = new CustomAlertDialog(this);
				}
				doctorChangeDialog.setMessage(event.getContent());
				doctorChangeDialog.setCancelable(false);
				doctorChangeDialog.setDisplayStyle(CustomAlertDialog.DisplayStyle.POSITIVE);
				doctorChangeDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseApplication.instance.onDoctorChangeConfirmed(doctorChangeDialog);
					}
				});
				doctorChangeDialog.show();
			}



		}

	}

}
