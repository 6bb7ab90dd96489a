package com.galdarel.zkyutils.widget.autoscrollviewpager;

public interface OnPageClickListener {

    /**
     * position is the current item at the moment the tap was lifted.
     */
    void onPageClick(AutoScrollViewPager autoScrollViewPager, int position);
}
