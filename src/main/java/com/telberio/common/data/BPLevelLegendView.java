/*
 * Shows the full blood pressure legend as five BPLevelLegendItemView entries, one per level from
 * Low to Severe, found in the inflated layout by id. setLevel moves the single visible marker to
 * the entry for the given level, pointing at where a reading falls. The layout must hold
 * BPLevelLegendItemView views at those five ids, or the casts here fail.
 */
package com.telberio.common.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telberio.common.LayoutRes;
import com.telberio.common.ViewIds;

public class BPLevelLegendView extends LinearLayout {

    private BPLevelLegendItemView severeItem;
    private BPLevelLegendItemView moderateItem;
    private BPLevelLegendItemView mildItem;
    private BPLevelLegendItemView normalItem;
    private BPLevelLegendItemView lowItem;

    public BPLevelLegendView(Context context) {
        this(context, null);
    }

    public BPLevelLegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BPLevelLegendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.view_bp_level_legend, this, true);

        // These references are valid only after the inflate call above. Each entry's colour and
        // label come from its own XML attributes, not from BPLevel.
        severeItem = (BPLevelLegendItemView) findViewById(ViewIds.view_severe);
        moderateItem = (BPLevelLegendItemView) findViewById(ViewIds.view_moderate);
        mildItem = (BPLevelLegendItemView) findViewById(ViewIds.view_mild);
        normalItem = (BPLevelLegendItemView) findViewById(ViewIds.view_normal);
        lowItem = (BPLevelLegendItemView) findViewById(ViewIds.view_low);
    }

    /**
     * Each case sets all five entries, so any marker shown before is cleared. For example, calling
     * setLevel(Mild) after setLevel(Severe) leaves only the Mild marker visible. A null level
     * throws NullPointerException, as switching on a null enum does in Java.
     */
    public void setLevel(BPLevel level) {
        switch (level) {
            case Low:
                lowItem.setIndicatorVisible(true);
                severeItem.setIndicatorVisible(false);
                moderateItem.setIndicatorVisible(false);
                mildItem.setIndicatorVisible(false);
                normalItem.setIndicatorVisible(false);
                break;
            case Normal:
                lowItem.setIndicatorVisible(false);
                severeItem.setIndicatorVisible(false);
                moderateItem.setIndicatorVisible(false);
                mildItem.setIndicatorVisible(false);
                normalItem.setIndicatorVisible(true);
                break;
            case Mild:
                lowItem.setIndicatorVisible(false);
                severeItem.setIndicatorVisible(false);
                moderateItem.setIndicatorVisible(false);
                mildItem.setIndicatorVisible(true);
                normalItem.setIndicatorVisible(false);
                break;
            case Moderate:
                lowItem.setIndicatorVisible(false);
                severeItem.setIndicatorVisible(false);
                moderateItem.setIndicatorVisible(true);
                mildItem.setIndicatorVisible(false);
                normalItem.setIndicatorVisible(false);
                break;
            case Severe:
                lowItem.setIndicatorVisible(false);
                severeItem.setIndicatorVisible(true);
                moderateItem.setIndicatorVisible(false);
                mildItem.setIndicatorVisible(false);
                normalItem.setIndicatorVisible(false);
                break;
            // NONE hides every marker, leaving the legend with nothing selected.
            case NONE:
                lowItem.setIndicatorVisible(false);
                severeItem.setIndicatorVisible(false);
                moderateItem.setIndicatorVisible(false);
                mildItem.setIndicatorVisible(false);
                normalItem.setIndicatorVisible(false);
                break;
        }
    }
}
