/*
 * Common base activity over the chat UI base; its onResume override only calls through.
 */
package com.telberio.common;

import com.easemob.easeui.ui.EaseBaseActivity;

public class BaseActivity extends EaseBaseActivity{

	@Override
	protected void onResume() {
		super.onResume();
	}
}
