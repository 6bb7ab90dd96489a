/*
 * Shows glucose records on a calendar whose day cells take the colour of the highest glucose level
 * among that day's records. It uses the calendar, list and selection state kept by
 * CalendarBaseActivity. Tapping a record opens the glucose measurement screen in modify mode, and
 * an accepted edit is merged back. An edit that moves the record to another day relocates it
 * between day buckets. Swiping deletes the record through a server request and, on success,
 * updates that day's list and colour.
 */
package com.telberio.client.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.measure.glucose.MeasureGlucoseActivity;
import com.telberio.common.CalendarBaseActivity;
import com.telberio.common.adapter.ItemAdapter;
import com.telberio.common.data.GlucoseItemView;
import com.telberio.common.http.DeleteGlucoseDataRequest;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.GlucoseLevel;
import com.telberio.common.prefs.TokenUtil;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.DataModel;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GlucoseCalendarDataActivity extends CalendarBaseActivity<GlucoseData> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set navigation title
        setNavigationTitle(getString(R.string.glucose_data));
    }

    @Override
    protected void onItemSelected(GlucoseData selectedItem) {
        openEditor(selectedItem);
    }

    @Override
    protected boolean isSwipeMenuEnabled() {
        return true;
    }

    @Override
    protected void deleteItem(final int position) {
        // The progress dialog is dismissed in both listeners, so it closes whether the delete
        // succeeds or fails.
        LoadingDialog.show(this, this.getString(R.string.msg_waiting));
        // Held as a final reference so the callback later removes this exact object from the day's
        // records.
        final GlucoseData item = listAdapter.getItem(position);
        DeleteGlucoseDataRequest request = new DeleteGlucoseDataRequest(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                LoadingDialog.dismiss();

                if (selectedDate != null) {
                    if (calendarAdapter.data.containsKey(selectedDate)) {
                        listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
                        calendarAdapter.data.get(selectedDate).records.remove(item);
                    }
                }
                // An emptied day is reset to colour 0; otherwise the colour is rederived from the
                // records that remain.
                if (calendarAdapter.data.get(selectedDate).records.size() == 0) {

                    calendarAdapter.data.get(selectedDate).backgroundColor = 0;
                    notifyDataChanged();
                } else {
                    GlucoseLevel lv = getLevelForDate(selectedDate);
                    calendarAdapter.data.get(selectedDate).backgroundColor = lv.getColor(getApplicationContext());
                    notifyDataChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), error.getMessage());
            }
        });
        // The delete targets the record's id and carries the stored token.
        request.id = item.id;
        request.token = TokenUtil.getToken(getApplicationContext());
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    @Override
    protected int getBottomViewLayoutRes() {
        return R.layout.item_calendar_bottom_glucose;
    }

    @Override
    protected void initListAdapter() {
        listAdapter = new ItemAdapter<GlucoseData>(getApplication(), GlucoseItemView.class);
    }


    @Override
    protected String getListTitle() {
        return getString(R.string.label_last_record);
    }

    @Override
    protected CalendarDataAdapter<GlucoseData> createCalendarAdapter() {
        return new GlucoseDataAdapter(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit is applied only for RESULT_OK together with request code 1, the code openEditor
        // uses. The edited record is read from the same "glucose" extra the editor was given.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    GlucoseData record = (GlucoseData) data.getSerializableExtra("glucose");
                    applyEditedRecord(record);
                }
            }
        }
    }

    /**
     * Returns NONE for an empty day. Otherwise each record's colour string is mapped to a
     * GlucoseLevel, and the one with the largest getLevel() is kept. Ties keep the earlier record
     * because the comparison is strict, so levels 1, 3, 3, 2 keep the first 3.
     */
    private GlucoseLevel getLevelForDate(LocalDate date) {
        GlucoseLevel tempLevel = GlucoseLevel.NONE;
        if (calendarAdapter.data.get(date).records.isEmpty()) {
            tempLevel = GlucoseLevel.NONE;
        } else {
            tempLevel = GlucoseLevel.getGlucoseColorTypeByColorString(calendarAdapter.data.get(date).records.get(0).color);
            for (int i = 1; i < calendarAdapter.data.get(date).records.size(); i++) {
                GlucoseLevel lv = GlucoseLevel.getGlucoseColorTypeByColorString(calendarAdapter.data.get(date).records.get(i).color);
                if (lv.getLevel() > tempLevel.getLevel()) {
                    tempLevel = lv;
                }
            }
        }
        return tempLevel;
    }

    //修改记录比较特殊，因为修改可能是由于日期变了导致日期变了
    public void applyEditedRecord(GlucoseData glucoseData) {

        // On the same day, the fields are copied into selectedItem in place, and only
        // selectedDate's colour is recomputed. On a different day, selectedItem is removed from
        // the old day, which is recoloured (NONE's colour if now empty). The returned record is
        // then added to the new day only when that day already has an entry in
        // calendarAdapter.data; otherwise it is added to no day here.
        if (DateTimeUtils.isSameDay(new DateTime(glucoseData.test_time), new DateTime(selectedItem.test_time))) {
            selectedItem.color = glucoseData.color;
            selectedItem.test_device = glucoseData.test_device;
            selectedItem.create_time = glucoseData.create_time;
            selectedItem.test_time = glucoseData.test_time;
            selectedItem.level = glucoseData.level;
            selectedItem.color = glucoseData.color;
            selectedItem.memo = glucoseData.memo;
            selectedItem.value = glucoseData.value;
            selectedItem.time_point = glucoseData.time_point;
            listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
            GlucoseLevel glucoselevel = getLevelForDate(selectedDate);
            calendarAdapter.data.get(selectedDate).backgroundColor = glucoselevel.getColor(getApplicationContext());
        } else {
            calendarAdapter.data.get(selectedDate).records.remove(selectedItem);
            GlucoseLevel tempLevel = getLevelForDate(selectedDate);
            calendarAdapter.data.get(selectedDate).backgroundColor = tempLevel.getColor(getApplicationContext());
            // The target day is the calendar date of the new test_time, which matches the
            // LocalDate keys of calendarAdapter.data.
            LocalDate date = LocalDate.fromDateFields(glucoseData.test_time);
            if(calendarAdapter.data.containsKey(date)) {
                calendarAdapter.data.get(date).records.add(glucoseData);
                tempLevel = getLevelForDate(date);
                calendarAdapter.data.get(date).backgroundColor = tempLevel.getColor(getApplicationContext());
            }
        }
        // A single refresh covers both branches.
        notifyDataChanged();
    }

    protected void openEditor(GlucoseData glucoseData) {
        // The record goes out under "glucose" with is_modify set, and request code 1 ties the
        // result to onActivityResult.
        Intent intent = new Intent(getApplicationContext(), MeasureGlucoseActivity.class);
        intent.putExtra("is_modify", true);
        intent.putExtra("glucose", glucoseData);
        startActivityForResult(intent, 1);
    }
}
