/*
 * Renders one glucose reading as a list row. The constructors inflate the layout and cache its
 * text views. setModel fills in the meal-time label, the value, the formatted test time and the
 * memo. It tints the value's background with the colour that GlucoseLevel derives from the
 * reading's stored colour string.
 */
package com.telberio.common.data;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.telberio.common.LayoutRes;
import com.telberio.common.ViewIds;
import com.telberio.common.adapter.ItemView;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.GlucoseLevel;
import com.telberio.common.prefs.MealTimeNames;
import com.galdarel.zkyutils.utils.DateTimeUtils;

public class GlucoseItemView extends ItemView<GlucoseData> {

    private TextView tvDescription;
    private TextView tvValue;
    private TextView tvTime;
    private TextView tvMark;

    public GlucoseItemView(Context context) {
        this(context, null);
    }

    public GlucoseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    /**
     * Runs from the constructor. Calling it again would inflate a second copy of the layout into
     * the row, since inflate attaches it to this view.
     */
    public void initUi() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_glucose_item, this, true);

        tvDescription = (TextView) findViewById(ViewIds.tv_description);
        tvValue = (TextView) findViewById(ViewIds.tv_value);
        tvTime = (TextView) findViewById(ViewIds.tv_time);
        tvMark = (TextView) findViewById(ViewIds.tv_mark);
    }

    @Override
    public void setModel(GlucoseData data) {
        tvDescription.setText(MealTimeNames.getMealTimeName(getContext(),
                data.time_point));
        tvValue.setText("" + data.value);
        // mutate() keeps the tint local to this row instead of changing a background drawable
        // shared with others. The value view's background must be a GradientDrawable for the cast.
        GradientDrawable bg = (GradientDrawable) tvValue.getBackground().mutate();
        bg.setColor(GlucoseLevel.getGlucoseColorTypeByColorString(data.color)
                .getColor(getContext()));
        tvTime.setText(DateTimeUtils.formatTime(data.test_time));
        tvMark.setText(data.memo);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        super.setIsSelected(isSelected);
    }

}
