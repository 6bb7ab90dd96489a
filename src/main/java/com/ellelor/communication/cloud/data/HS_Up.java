package com.ellelor.communication.cloud.data;

import android.content.Context;

/**
 * Uploads the signed-in user's stored scale results the way BG_Up does glucose results.
 */
public class HS_Up extends BG_Up {

	public HS_Up(Context context) {
		// The same upload as glucose, over the scale's table and its own name.
		super(context, "TB_HSResult", "hs_result_upload");
	}
}
