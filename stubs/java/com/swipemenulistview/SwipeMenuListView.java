package com.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Stand-in for the swipe-menu list library (no registry serves it): a ListView whose row, swiped
 * to the left, shows the menu that the creator makes for it over the row's right end. A tap on a
 * menu item closes the menu and tells the listener the row's position and the item's index; any
 * other tap or a swipe to the right closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private SwipeMenu openMenu;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean open = openPosition != INVALID_POSITION;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                if (open) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (!open) {
                        // the row's press and the list's click end here
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping || open) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // The menu opens or closes at once here, without the real library's sliding
                    // animation.
                    openMenu(ev.getX() < downX ? pointToPosition((int) downX, (int) downY) : INVALID_POSITION);
                    return true;
                }
                if (open) {
                    int position = openPosition;
                    SwipeMenu menu = openMenu;
                    int index = menuIndexAt(ev.getX(), ev.getY());
                    openMenu(INVALID_POSITION);
                    if (index >= 0 && onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openMenu(int position) {
        openPosition = position;
        openMenu = null;
        if (position != INVALID_POSITION) {
            openMenu = new SwipeMenu();
            menuCreator.create(openMenu);
        }
        invalidate();
    }

    private View openRow() {
        return openPosition == INVALID_POSITION ? null : getChildAt(openPosition - getFirstVisiblePosition());
    }

    private int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : openMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    /** The index of the open menu's item at x, y; -1 if none is there. */
    private int menuIndexAt(float x, float y) {
        View row = openRow();
        if (row == null || y < row.getTop() || y >= row.getBottom()) {
            return -1;
        }
        int left = row.getRight() - menuWidth();
        for (int i = 0; x >= left && i < openMenu.getMenuItems().size(); i++) {
            left += openMenu.getMenuItems().get(i).getWidth();
            if (x < left) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View row = openRow();
        if (row == null) {
            return;
        }
        int left = row.getRight() - menuWidth();
        for (SwipeMenuItem item : openMenu.getMenuItems()) {
            int right = left + item.getWidth();
            Drawable background = item.getBackground();
            if (background != null) {
                background.setBounds(left, row.getTop(), right, row.getBottom());
                background.draw(canvas);
            }
            if (item.getTitle() != null) {
                titlePaint.setColor(item.getTitleColor());
                titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize(),
                        getResources().getDisplayMetrics()));
                float baseline = (row.getTop() + row.getBottom()) / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
                canvas.drawText(item.getTitle(), (left + right) / 2f, baseline, titlePaint);
            }
            left = right;
        }
    }
}
