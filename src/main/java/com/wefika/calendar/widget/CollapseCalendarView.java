/*
 * A calendar header (title, previous, next and drop buttons) above a MonthView, tying a
 * CalendarManager, that MonthView and an optional CalendarDataAdapter together. The constructor
 * inflates and wires the child views. init(manager) must run before setDataAdapter,
 * setOnStateChangeListener or a drop click, since those read the manager. When the month view
 * pages to a new month or week, the arrows are rechecked and data for that range is requested.
 * onDataLoadComplete applies results only for the range the manager still shows. Date selections
 * and state changes update the title or drop button, notify the caller's listener, then refill
 * cached data.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.calendar.R;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.CalendarDataAdapter.OnDataLoadCompleteListener;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.CalendarManager.OnStateChangeListener;
import com.wefika.calendar.manager.CalendarManager.State;
import com.wefika.calendar.manager.Month;
import com.wefika.calendar.manager.ResizeManager;
import com.wefika.calendar.manager.Week;
import com.wefika.calendar.widget.MonthView.OnMonthChangeListener;
import com.wefika.calendar.widget.WeekView.onWeekChangeListener;

import java.util.Map;

import org.joda.time.LocalDate;

public class CollapseCalendarView extends LinearLayout implements OnClickListener, OnDataLoadCompleteListener<DataModel> {

	public static final String TAG = CollapseCalendarView.class.getSimpleName();

	/**
	 * Null until init assigns it.
	 */
	public CalendarManager manager;
	
	/**
	 * Starts as a no-op so the callback installed in init can forward every selection without a
	 * null check.
	 */
	OnDateSelectListener onDateSelectListener = new OnDateSelectListener() {

		@Override
		public void onDateSelected(LocalDate date) {
			
		}
	};
	/**
	 * Null until setDataAdapter; paging and refreshData skip loading while it is null.
	 */
	CalendarDataAdapter dataAdapter;
	private ResizeManager mResizeManager;
	
    private View viewNext;
    private View viewPrev;
    TextView tvTitle;
    View viewDrop;
    MonthView monthView;

	public CollapseCalendarView(Context context) {
		this(context, null);
	}
	
	public CollapseCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
		this.onDateSelectListener = onDateSelectListener;
	}
	
	/**
	 * Registers this view for load results, hands the adapter to the manager, then at once
	 * requests data for the manager's current range; results arrive in onDataLoadComplete. Needs
	 * init to have run first.
	 */
	public void setDataAdapter(CalendarDataAdapter dataAdapter) {
		this.dataAdapter = dataAdapter;
		this.dataAdapter.setOnDataLoadCompleteListener(this);
		this.manager.setDataAdapter(dataAdapter);
		dataAdapter.getData(this.manager.getUnits().getFrom(), this.manager.getUnits().getTo());
	}

	
    public interface OnDateSelectListener {
        void onDateSelected(LocalDate date);
    }
	
    /**
     * Inflation must come before initView because findViewById searches the inflated children; the
     * month view listeners are attached last, once monthView is found.
     */
    public CollapseCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(TAG, "CollapseCalendarView onCreate start");
		inflate(context, R.layout.view_calendar_view, this);
        Log.d(TAG, "CollapseCalendarView onCreate start 1");
		initView();
		mResizeManager = new ResizeManager(this);

		Log.d(TAG, "CollapseCalendarView onCreate start 2");
		setMonthViewListener();
        Log.d(TAG, "CollapseCalendarView onCreate end");
	}
	
	public CalendarManager getManager() {
		return manager;
	}
	
	/**
	 * Month and week paging are handled the same way: recheck the arrows, then request data for
	 * the new range's from and to dates.
	 */
	private void setMonthViewListener() {
	monthView.setMonthChangeListener(new OnMonthChangeListener() {

			@Override
			public void onMonthChange(Month month) {
				judgeNextAndPrev();
				
				if(dataAdapter != null) {
					dataAdapter.getData(month.getFrom(), month.getTo());
				}
			}
		});
        monthView.setOnWeekChangeListener(new onWeekChangeListener() {

            @Override
            public void onWeekChange(Week week) {
                judgeNextAndPrev();
				
				if(dataAdapter != null) {
					dataAdapter.getData(week.getFrom(), week.getTo());
				}
            }
        });
	}
	
	/**
	 * INVISIBLE keeps the arrow's layout space. Note the crossing: left scrolling follows hasNext
	 * and right scrolling follows hasPrev.
	 */
	final void judgeNextAndPrev() {
		viewPrev.setVisibility(manager.hasPrev() ? View.VISIBLE : View.INVISIBLE);
		viewNext.setVisibility(manager.hasNext() ? View.VISIBLE : View.INVISIBLE);
		monthView.setCanLeftScroll(manager.hasNext());
		monthView.setCanRightScroll(manager.hasPrev());
	}

	/**
	 * This view is the click listener for all three buttons; onClick tells them apart by id.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		monthView = (MonthView) findViewById(R.id.collapse_calendar_view);
		viewDrop = findViewById(R.id.ib_drop);
		viewPrev = findViewById(R.id.ib_prev);
		viewNext = findViewById(R.id.ib_next);
		
		viewPrev.setOnClickListener(this);
		viewNext.setOnClickListener(this);
		viewDrop.setOnClickListener(this);
	}
	
	/**
	 * The manager's date-select callback reads the onDateSelectListener field at call time, so the
	 * caller's listener may be set before or after init. The drop button is hidden in MONTH state
	 * and shown otherwise. The month view is given to the manager last.
	 */
	public void init(final CalendarManager manager) {
		this.manager = manager;
		this.manager.setOnDateSelectListener(new OnDateSelectListener() {

			@Override
			public void onDateSelected(LocalDate date) {
				tvTitle.setText(manager.getTitle());
				onDateSelectListener.onDateSelected(date);
				refreshData();
			}
		});
		monthView.init(manager);

		setDayTitle();
		judgeNextAndPrev();
		viewDrop.setVisibility(manager.getState() == State.MONTH ? View.INVISIBLE : View.VISIBLE);
		manager.setMonthView(monthView);
	}
	
	/**
	 * Reapplies the adapter's last loaded data; does nothing if there is no adapter or nothing has
	 * loaded yet.
	 */
	final void refreshData() {
		if(dataAdapter != null && dataAdapter.data != null) {
			monthView.fillData(dataAdapter.data);
		}
	}
	
	private void setDayTitle() {
		tvTitle.setText(manager.getTitle());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mResizeManager.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "CollapseCalendarView onMeasure");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
        Log.d(TAG, "CollapseCalendarView onLayout");
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Runs before super.dispatchDraw, so any change it makes is in place before the children
		// draw in this pass.
		mResizeManager.onDraw();
		super.dispatchDraw(canvas);
        Log.d(TAG, "CollapseCalendarView dispatchDraw");
	}

	public void populateLayout() {
		monthView.populateLayout();
	}

	public MonthView getWeeksView() {
		return monthView;
	}

	public ResizeManager getmResizeManager() {
		return mResizeManager;
	}

	/**
	 * Needs init first. The wrapper updates the arrows and drop button before telling the caller,
	 * then refills data for the new layout.
	 */
	public void setOnStateChangeListener(final OnStateChangeListener listener) {
		manager.setOnStateChangeListener(new OnStateChangeListener() {
			
			@Override
			public void onStateChange(State state) {
				judgeNextAndPrev();
				viewDrop.setVisibility(state == State.MONTH ? View.INVISIBLE : View.VISIBLE);
				listener.onStateChange(state);
				refreshData();
			}
		});
	}

	@Override
	public void onDataLoadComplete(LocalDate from, LocalDate to, Map<LocalDate, CalendarDataViewModel<DataModel>> data) {
		// only apply data that belongs to the range currently shown
		if(manager.getUnits().getFrom().equals(from) && manager.getUnits().getTo().equals(to)) {
			monthView.fillData(data);
			if(manager.getOnDateSelectListener() != null) {
				manager.getOnDateSelectListener().onDateSelected(manager.getSelectedDay());
			}
		}
	}

	/**
	 * Next and prev only page the month view; its change listeners then update the arrows and load
	 * data. The drop button is shown only outside MONTH state, and the click reports MONTH
	 * directly, which hides the button again through the wrapper from setOnStateChangeListener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_next) {
			monthView.next();
		} else if (id == R.id.ib_prev) {
			monthView.prev();
		} else if (id == R.id.ib_drop) {
			manager.toggleView();
			populateLayout();
			manager.getOnStateChangeListener().onStateChange(State.MONTH);
		}
	}
}
