/*
 * Renders one blood pressure reading as a list row. The constructors inflate the row layout and
 * cache its child views. setModel then fills in the systolic and diastolic values, the formatted
 * test time and the memo, and tints the value block by the reading's status through
 * BPLevel.getLevelByRating.
 */
package com.telberio.common.data;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telberio.common.LayoutRes;
import com.telberio.common.ViewIds;
import com.telberio.common.adapter.ItemView;
import com.telberio.common.model.BloodPressureData;
import com.galdarel.zkyutils.utils.DateTimeUtils;

public class BPDataItemView extends ItemView<BloodPressureData> {

    private TextView tvSBPValue;
    private TextView tvDBPValue;
    private TextView tvTime;
    private TextView tvMark;
    private View viewValue;

    public BPDataItemView(Context context) {
        this(context, null);
    }

    public BPDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    /**
     * Runs from the constructor. The lookups must follow the inflate call because the child views
     * exist only after it. Calling this again would attach a second copy of the layout.
     */
    public void initUi() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_bp_data_item, this, true);

        tvSBPValue = (TextView) findViewById(ViewIds.tv_sbp_value);
        tvDBPValue = (TextView) findViewById(ViewIds.tv_dbp_value);
        tvTime = (TextView) findViewById(ViewIds.tv_time);
        tvMark = (TextView) findViewById(ViewIds.tv_mark);
        viewValue = findViewById(ViewIds.ll_value);
    }

    @Override
    public void setModel(BloodPressureData data) {
        tvSBPValue.setText("" + data.systolic);
        tvDBPValue.setText("" + data.diastolic);

        // mutate() gives this row its own copy of the background, so tinting it leaves other rows
        // sharing that drawable unchanged. The background must be a GradientDrawable for the cast
        // to succeed. Example: status 2 picks Moderate's colour, and an unmatched status falls
        // back to Normal's.
        GradientDrawable bg = (GradientDrawable) viewValue.getBackground().mutate();
        bg.setColor(getContext().getResources().getColor(
                BPLevel.getLevelByRating(data.status)
                        .getColorResourcesId()));

        tvTime.setText(DateTimeUtils.formatTime(data.test_time));
        tvMark.setText(data.memo);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        super.setIsSelected(isSelected);
    }

}
