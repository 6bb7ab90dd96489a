/*
 * A popup built from the drop_down_menu layout that a caller opens and closes with toggle on an
 * anchor view; a tap on its edit view closes it.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.telberio.client.R;
import com.galdarel.zkyutils.utils.DensityUtils;

public class DropDownPopup extends PopupWindow {
	private final Context context;
	public DropDownPopup(Context context) {
		super(context);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.drop_down_menu, null);
		// A spec of 0 means UNSPECIFIED, so the content is measured at its natural size before it
		// is ever shown; toggle reads this measured height.
		contentView.measure(0, 0);

		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(false);
		setFocusable(false);
		setContentView(contentView);

		setAnimationStyle(R.style.PopupAnimation);
		
		contentView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void toggle(View view) {
		// Show the popup above the anchor view, or hide it if it is already showing
		if(!isShowing()) {
			// showAsDropDown puts the popup's top at the anchor's bottom plus the y offset, so
			// subtracting the anchor height and the content height puts the popup's bottom on the
			// anchor's top edge. Example: a 40 px anchor and 120 px content give y = -160.
			this.showAsDropDown(view, 
					-DensityUtils.dpToPx(context, 15) , 
					- (view.getHeight() + getContentView().getMeasuredHeight()));
		} else {
			this.dismiss();
		}
	}
}
