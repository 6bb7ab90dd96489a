package com.wefika.calendar.manager;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.wefika.calendar.widget.CollapseCalendarView;
import com.wefika.calendar.widget.MonthView;

/**
 * Drag between month and week: in month state a vertical drag shrinks the month view with the
 * finger; on release it settles (stepped from onDraw) to one row, which switches to week state, or
 * back to the whole month.
 */
public class ResizeManager {

    private final CollapseCalendarView calendarView;
    private final Scroller scroller;
    /**
     * Y of the last down, used as the origin of the drag.
     */
    private float downY;
    /** Height of the month view when the drag began; 0 while no resize runs. */
    private int fullHeight;
    /**
     * Height of one row, the smallest height a drag can reach.
     */
    private int weekHeight;
    private boolean settling;

    public ResizeManager(CollapseCalendarView calendarView) {
        this.calendarView = calendarView;
        this.scroller = new Scroller(calendarView.getContext());
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down alone is left to the children so taps still reach day cells; the first move takes
        // the gesture, and only in month state.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startResize();
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startResize()) {
                    // Follows the finger: dragging up 40 px from a full height of 600 asks for
                    // 560, kept between one row and the full month by setHeight.
                    setHeight(fullHeight + (int) (event.getY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with no drag running, or while already settling, does nothing.
                if (fullHeight > 0 && !settling) {
                    int height = calendarView.getWeeksView().getHeight();
                    // Snaps to the nearer end: with fullHeight 600 and weekHeight 100, any height
                    // below 350 collapses to one row.
                    int target = height < (fullHeight + weekHeight) / 2 ? weekHeight : fullHeight;
                    // The scroller animates only the Y value; onDraw copies it into the height on
                    // each frame.
                    scroller.startScroll(0, height, 0, target - height);
                    settling = true;
                    calendarView.invalidate();
                }
                break;
        }
        // Claims every event so the rest of the gesture keeps coming here.
        return true;
    }

    private boolean startResize() {
        CalendarManager manager = calendarView.getManager();
        // Measured once per drag; the row height comes from the first cell of the first row.
        if (fullHeight == 0 && !settling && manager != null && manager.getState() == CalendarManager.State.MONTH) {
            MonthView monthView = calendarView.getWeeksView();
            fullHeight = monthView.getHeight();
            weekHeight = monthView.getItemView(0, 0).getHeight();
        }
        return fullHeight > 0;
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = calendarView.getWeeksView().getLayoutParams();
        // WRAP_CONTENT is a negative flag and goes through unclamped so layout sizes the view
        // again; any other value stays between one row and the full month.
        params.height = height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : Math.max(weekHeight, Math.min(fullHeight, height));
        calendarView.getWeeksView().setLayoutParams(params);
    }

    /**
     * Called before the calendar draws its children.
     */
    public void onDraw() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            setHeight(scroller.getCurrY());
            calendarView.invalidate();
            return;
        }
        // Must be read before recycle, which sets fullHeight back to 0.
        boolean collapse = scroller.getFinalY() < fullHeight;
        recycle();
        if (collapse) {
            CalendarManager manager = calendarView.getManager();
            // Switches to the week that holds the selected day.
            manager.toggleView();
            calendarView.populateLayout();
            // A state listener must be set before a collapse finishes; it is called without a null
            // check.
            manager.getOnStateChangeListener().onStateChange(CalendarManager.State.WEEK);
        }
    }

    public void recycle() {
        // Stops any animation and gives the view its natural height again.
        scroller.forceFinished(true);
        settling = false;
        if (fullHeight > 0) {
            fullHeight = 0;
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
