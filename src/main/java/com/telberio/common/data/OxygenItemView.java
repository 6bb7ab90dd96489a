/*
 * Renders one blood oxygen reading as a list row. The constructors inflate the layout and cache
 * three text views. setModel shows the saturation as a percentage with the formatted test time and
 * memo, and tints the value background with the colour of the OxygenLevel matching the reading's
 * status flag.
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
import com.telberio.common.model.OxygenData;
import com.telberio.common.model.OxygenLevel;
import com.galdarel.zkyutils.utils.DateTimeUtils;

public class OxygenItemView extends ItemView<OxygenData> {

    private TextView tvValue;
    private TextView tvTime;
    private TextView tvMark;

    public OxygenItemView(Context context) {
        this(context, null);
    }

    public OxygenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    public void initUi() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_oxygen_item, this, true);

        tvValue = (TextView) findViewById(ViewIds.tv_value);
        tvTime = (TextView) findViewById(ViewIds.tv_time);
        tvMark = (TextView) findViewById(ViewIds.tv_mark);
    }

    @Override
    public void setModel(OxygenData data) {
        // Example: an SpO2 of 98 is shown as "98%".
        tvValue.setText("" + data.getSpo2() + "%");

        // mutate() confines the tint to this row, and the background must be a GradientDrawable.
        // The colour resource id from the level is resolved through the context's resources.
        GradientDrawable bg = (GradientDrawable) tvValue.getBackground().mutate();
        bg.setColor(getContext()
                .getResources()
                .getColor(
                        OxygenLevel.getLevelByFlag(data.getStatus())
                                .getColorResourcesId()));

        tvTime.setText(DateTimeUtils.formatTime(data.getTest_time()));
        tvMark.setText(data.getMemo());
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        super.setIsSelected(isSelected);
    }

}
