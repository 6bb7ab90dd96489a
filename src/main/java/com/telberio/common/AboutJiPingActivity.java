/*
 * Shows an about screen with a navigation title from a string resource and an intro text read from
 * preferences under a fixed key, falling back to a bundled string resource when none is stored.
 */
package com.telberio.common;

import android.os.Bundle;
import android.widget.TextView;

import com.telberio.common.prefs.PreferenceHelper;

public class AboutJiPingActivity extends BaseNavigationActivity {

	public AboutJiPingActivity() {
		super(LayoutRes.activity_about);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle(getString(StringResIds.about_jia_ping));
		((TextView) findViewById(ViewIds.tv_introduce))
				.setText(PreferenceHelper
						.getInstance(getApplicationContext())
						.getString(
								"KEY_JIA_PING_INTRO",
								getString(StringResIds.about_jia_ping_content)));
	}

}
