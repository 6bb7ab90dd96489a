/*
 * Works like DropDownPopup but inflates drop_down_menu_tall and places the popup by a fixed margin
 * rather than by the anchor's height; toggle opens or closes it, and the edit view closes it.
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

public class DropDownPopupTall extends PopupWindow {
	private final Context context;
	public DropDownPopupTall(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.drop_down_menu_tall, null);
		// A spec of 0 means UNSPECIFIED, giving the natural content height that toggle uses before
		// the popup has been laid out.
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
			// With the top at the anchor's bottom minus content height and 50 dp, the popup's
			// bottom edge sits 50 dp above the anchor's bottom, whatever the anchor's height.
			// Example: 120 dp of content gives an offset of -170 dp.
			this.showAsDropDown(view,
					-DensityUtils.dpToPx(context, 15) ,
					-(getContentView().getMeasuredHeight() + DensityUtils.dpToPx(context, 50)));
		} else {
			this.dismiss();
		}
	}
}
