/*
 * Custom title bar that inflates its layout into itself and keeps the left, right, title and
 * center views found there. Setters switch between a text title and a center image and toggle the
 * side views, while getters hand out the left, right and center containers for callers to fill.
 */
package com.telberio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationBar extends LinearLayout {
    /**
     * Kept only so initView can reach the layout inflater.
     */
    private Context context;
    private TextView titleView;
    private LinearLayout rightView;
    private LinearLayout leftView;
    private LinearLayout centerLayout;
    private ImageView centerImageView;
    private View rootView;

    public NavigationBar(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout, so the lookups below search the merged
        // hierarchy.
        View view = inflater.inflate(LayoutRes.view_navigation_bar, this);
        rightView = (LinearLayout) view.findViewById(ViewIds.right_view);
        leftView = (LinearLayout) view.findViewById(ViewIds.left_view);
        titleView = (TextView) view.findViewById(ViewIds.activity_title);
        centerImageView = (ImageView) view.findViewById(ViewIds.center_image_view);
        centerLayout = (LinearLayout) view.findViewById(ViewIds.view_center);
        rootView = view.findViewById(ViewIds.root_view);
    }

    public void setTitle(CharSequence title) {
        // Made visible because setCenterImageResource hides the title with GONE.
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(titleId);
    }

    public void setLeftButtonClickedListener(OnClickListener onClickListener) {
        leftView.setOnClickListener(onClickListener);
    }

    /**
     * 设置左侧View的可见性。 注意：不可见时仍占位，而非GONE。
     * 
     * @param visible
     */
    public void setLeftButtonVisibility(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置右侧View的可见性。 注意：不可见时仍占位，而非GONE。
     * 
     * @param visible
     */
    public void setRightViewVisibility(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }


    public void setCenterImageResource(int resId) {
        // Switches to image mode: the title and the left view become GONE, so unlike
        // setLeftButtonVisibility the left side frees its space; setTitle and
        // setLeftButtonVisibility(true) bring them back, but nothing here hides the image again.
        centerImageView.setVisibility(VISIBLE);
        centerImageView.setImageResource(resId);
        titleView.setVisibility(GONE);
        leftView.setVisibility(View.GONE);
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    public LinearLayout getRightView() {
        return rightView;
    }

    /**
     * 设置导航栏背景色
     * @param resId
     */
    public void setNavigationBarColor(int resId) {
        // Sets the background of the inner root view, not of this layout; resId can be a color or
        // a drawable resource.
        rootView.setBackgroundResource(resId);
    }

    public LinearLayout getLeftView() {
        return leftView;
    }
}
