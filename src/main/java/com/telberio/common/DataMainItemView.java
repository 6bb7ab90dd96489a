/*
 * Compound row that inflates an icon, a title and a divider line into itself and fills them from
 * the More styleable attributes given in XML.
 */
package com.telberio.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DataMainItemView extends LinearLayout {

	public DataMainItemView(Context context) {
		this(context, null);
	}

	public DataMainItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DataMainItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, LayoutRes.view_data_main_item, this);
		ImageView icon = (ImageView) findViewById(ViewIds.iv_icon);
		TextView title = (TextView) findViewById(ViewIds.tv_title);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.More);
		// A missing icon or text attribute leaves the view with null content.
		icon.setImageDrawable(typedArray
				.getDrawable(StyleableIds.More_item_icon));
		title.setText(typedArray
				.getString(StyleableIds.More_item_description_text));

		View cuttingLineView = findViewById(ViewIds.view_cutting_line);
		// The divider shows unless show_cutting_line is false; when hidden it is INVISIBLE, so it
		// still takes up its space.
		cuttingLineView.setVisibility(typedArray.getBoolean(
				StyleableIds.More_item_show_cutting_line, true) ? View.VISIBLE
				: View.INVISIBLE);
		// The TypedArray has to be released once all attributes are read.
		typedArray.recycle();
	}

}
