/*
 * Shows a full-width confirm/cancel dialog pinned to the bottom of the screen, inflating its
 * layout in onCreate. Both buttons close the dialog, and only the commit button then forwards the
 * click to the listener given through setConfirmListener, which may be set any time before the
 * tap.
 */
package com.telberio.client.measure.bloodPressure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telberio.client.R;
import com.galdarel.zkyutils.utils.DensityUtils;

public class BloodPressureDialog extends Dialog {

	public BloodPressureDialog(Context context) {
		this(context, R.style.Input_Dialog);
	}

	public BloodPressureDialog(Context context, int theme) {
        super(context, theme);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setContentView(R.layout.blood_presure_dialog);
		dialogWindow.setGravity(Gravity.BOTTOM);// 显示位置
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Overrides the MATCH_PARENT width set above with the measured screen width in pixels.
		lp.width =DensityUtils.getScreenWidth(getContext());// 设置宽度

		getWindow().setAttributes(lp);
		
		setCanceledOnTouchOutside(true);
		findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so the listener sees it
				// already closed; with no listener set the tap just closes it.
				dismiss();
				if (confirmListener!=null){
					confirmListener.onClick(v);
				}
			}
		});
		
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
	
	public void setConfirmListener(View.OnClickListener confirmListener){
		this.confirmListener=confirmListener;
	}
	
	View.OnClickListener confirmListener;
	
	
}
