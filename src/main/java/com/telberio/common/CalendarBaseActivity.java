/*
 * Base screen that pairs a collapsible calendar with a swipeable list of the records for the
 * selected day. onCreate inflates a bottom layout chosen by the subclass, builds the calendar and
 * its data adapter, then the list and its adapter. Picking a date copies that date's records from
 * the calendar adapter's data map into the list adapter, and tapping a row stores it in
 * selectedItem and hands it to onItemSelected. Subclasses supply both adapters, the list title,
 * the bottom layout and, when the swipe menu is on, the delete handling, and call
 * notifyDataChanged once new data is ready.
 */
package com.telberio.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.telberio.common.adapter.ItemAdapter;
import com.swipemenulistview.SwipeMenu;
import com.swipemenulistview.SwipeMenuCreator;
import com.swipemenulistview.SwipeMenuItem;
import com.swipemenulistview.SwipeMenuListView;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.widget.CollapseCalendarView;
import com.wefika.calendar.widget.ResizeLinerLayout;
import com.galdarel.zkyutils.utils.DensityUtils;

import org.joda.time.LocalDate;

/**
 * 包含日历组件的界面,子界面需要继承此界面，同时需要实现 createCalendarAdapter 等抽象方法
 * 需要给日历填充数据时，调用 notifyDataChanged()方法
 */
public abstract class CalendarBaseActivity<T extends DataModel> extends
		BaseNavigationActivity {
	CollapseCalendarView calendarView;
	ResizeLinerLayout resizeLayout;
	private CalendarManager calendarManager;
	private SwipeMenuListView listView;

	public LocalDate selectedDate;
	public static String TAG = CalendarBaseActivity.class.getSimpleName();
	public CalendarDataAdapter<T> calendarAdapter;
	public ItemAdapter<T> listAdapter;
	protected T selectedItem;

	/**
	 * 刷新数据
	 */
	public void notifyDataChanged() {
		// Asks the calendar adapter to refresh the range the manager currently shows, from its
		// first to its last unit; both fields are set in initCalendar, so this only works after
		// onCreate.
		calendarAdapter.notify(calendarManager.getUnits().getFrom(),
				calendarManager.getUnits().getTo());
	}

	/**
	 * Called after selectedItem has been set to the tapped row.
	 */
	protected abstract void onItemSelected(T selectedItem);

	/**
	 * Receives the list position of the row whose swipe delete button was pressed.
	 */
	protected abstract void deleteItem(int position);

	public CalendarBaseActivity() {
		super(LayoutRes.activity_calendar_data_base);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initCalendar creates calendarAdapter before initListView creates the list adapter; the
		// date listener only reaches listAdapter once a date is picked.
		initBottomView();
		initCalendar();
		initListView();
	}

	/**
	 * 初始化日历下面的 相应界面
	 */
	private void initBottomView() {
		ViewStub stub = (ViewStub) findViewById(ViewIds.calendar_bottom_view_stub);
		// The stub is replaced by the subclass layout; a ViewStub can only be inflated once, so
		// this runs a single time per onCreate.
		stub.setLayoutResource(getBottomViewLayoutRes());
		stub.inflate();
	}

	/**
	 * 获得 显示于日历底部的 相应的页面的布局 文件 id
	 * 
	 * @return
	 */
	protected abstract int getBottomViewLayoutRes();

	private void initListView() {
		TextView viewTitle = (TextView) findViewById(ViewIds.tv_list_view_title);
		listView = (SwipeMenuListView) findViewById(ViewIds.list_view);
		// The subclass must assign listAdapter here, since it is handed to the list right after.
		initListAdapter();
		listView.setAdapter(listAdapter);
		viewTitle.setText(getListTitle());
		initSwipeMenu();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// selectedItem keeps the tapped record so subclasses can still use it after the
				// callback.
				selectedItem = listAdapter.getItem(position);
				onItemSelected(selectedItem);
			}
		});
	}

	/**
	 * 初始化 SwipeMenu
	 */
	private void initSwipeMenu() {
		// With the menu off, rows get no swipe buttons and deleteItem is never called from here.
		if (isSwipeMenuEnabled()) {
			listView.setMenuCreator(new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// One red 90dp item labelled delete; as the only item it has index 0.
					SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
					ColorDrawable drawable = new ColorDrawable(getResources()
							.getColor(ColorRes.red));
					item.setBackground(drawable);
					item.setWidth(DensityUtils.dpToPx(getApplicationContext(), 90));
					item.setTitle(StringResIds.delete);
					item.setTitleColor(getResources().getColor(ColorRes.white));
					item.setTitleSize(15);
					menu.addMenuItem(item);

				}
			});
			listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// Index 0 is the single delete item, so any other index is ignored.
					switch (index) {
					case 0:
						deleteItem(position);
						break;

					default:
						break;
					}
				}
			});
		}

	}

	// 是否启用侧滑删除菜单，删除操作由 deleteItem() 实现
	protected abstract boolean isSwipeMenuEnabled();

	/**
	 * 获得日历下底部 列表的 title
	 * 
	 * @return
	 */
	protected abstract String getListTitle();

	/**
	 * 初始化 listAdapter
	 */
	protected abstract void initListAdapter();

	private void initCalendar() {
		calendarView = (CollapseCalendarView) findViewById(ViewIds.view_calendar);
		resizeLayout = (ResizeLinerLayout) findViewById(ViewIds.ll_resize);
		// Opens in month view on today; the last two arguments span from 100 years ago up to
		// today.
		calendarManager = new CalendarManager(LocalDate.now(),
				CalendarManager.State.MONTH, LocalDate.now().minusYears(100),
				LocalDate.now());
		calendarView.init(calendarManager);
		resizeLayout.setmResizeManager(calendarView.getmResizeManager());
		calendarView
				.setOnStateChangeListener(new CalendarManager.OnStateChangeListener() {
					@Override
					public void onStateChange(CalendarManager.State state) {
						// In week state the resize layout gets no resize manager; any other state
						// gives it the calendar's manager again, as in the initial hookup above.
						if (state == CalendarManager.State.WEEK) {
							resizeLayout.setmResizeManager(null);
						} else {
							resizeLayout.setmResizeManager(calendarView
									.getmResizeManager());
						}
					}
				});
		// Created after calendarView.init and then attached; notifyDataChanged refreshes this same
		// instance.
		calendarAdapter = createCalendarAdapter();
		calendarView.setDataAdapter(calendarAdapter);
		calendarView
				.setOnDateSelectListener(new CollapseCalendarView.OnDateSelectListener() {
					@Override
					public void onDateSelected(LocalDate date) {
						// selectedDate is kept for subclasses; the list then shows the records
						// stored for that date in the calendar adapter's data map.
						selectedDate = date;
						// A date with no entry yet (its range not loaded) empties the list
						// until its records arrive.
						if (calendarAdapter.data != null
								&& calendarAdapter.data.containsKey(date)) {
							listAdapter
									.setItems(calendarAdapter.data.get(date).records);
						} else {
							listAdapter.setItems(null);
						}
					}
				});
	}

	/**
	 * 创建日历 adapter
	 * 
	 * @return
	 */
	protected abstract CalendarDataAdapter<T> createCalendarAdapter();
}
