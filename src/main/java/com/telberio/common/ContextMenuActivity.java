/*
 * Popup menu whose layout is chosen by the MENU_TYPE extra; any click returns the clicked view's
 * id in the launch intent as ITEM_ID with RESULT_OK and closes.
 */
package com.telberio.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseBaseActivity;

public class ContextMenuActivity extends EaseBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without MENU_TYPE the conversation-list menu (1000) is shown; 1001 shows the chat-row
		// menu, and any other value sets no content view.
		int type = getIntent().getIntExtra("MENU_TYPE", 1000);
		switch (type) {
		case 1000:
			setContentView(LayoutRes.menu_of_conversation_list);
			TextView tagTxt = (TextView) findViewById(ViewIds.tag_conversation);
			String tag = getIntent().getStringExtra("tag");
			if (!TextUtils.isEmpty(tag)) {
				tagTxt.setText(tag);
			} else {
				tagTxt.setVisibility(View.GONE);
			}
			break;
		case 1001:
			setContentView(LayoutRes.menu_of_chatrow);
			EMMessage message = getIntent().getParcelableExtra("message");
			// Copy is only offered for text messages.
			if (message.getType() != EMMessage.Type.TXT) {
				findViewById(ViewIds.copy_msg).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	public void onClick(View view) {
		getIntent().putExtra("ITEM_ID", view.getId());
		setResult(RESULT_OK, getIntent());
		finish();
	}

}
