/*
 * Shows blood pressure records on a calendar whose day cells are tinted by the worst level among
 * that day's records. It builds on CalendarBaseActivity's shared calendarAdapter, listAdapter,
 * selectedDate and selectedItem state. Tapping a record opens the result screen in modify mode,
 * and an accepted edit is copied back into the selected record before the day is recoloured.
 * Swiping a record sends a delete request; on success the record is removed from the day's list
 * and the day is recoloured or cleared.
 */
package com.telberio.client.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.BloodPressureResultActivity;
import com.telberio.common.CalendarBaseActivity;
import com.telberio.common.adapter.ItemAdapter;
import com.telberio.common.data.BPDataItemView;
import com.telberio.common.data.BPLevel;
import com.telberio.common.data.BPLevelLegendView;
import com.telberio.common.http.DeleteBPDataRequest;
import com.telberio.common.model.BloodPressureData;
import com.telberio.common.prefs.TokenUtil;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.DataModel;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

public class BPCalendarDataActivity extends CalendarBaseActivity<BloodPressureData> {


    @Override
    protected void onItemSelected(BloodPressureData selectedItem) {
        openEditor(selectedItem);
    }

    @Override
    protected boolean isSwipeMenuEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.data_label_blood_pressure));
        BPLevelLegendView bottomLegend = (BPLevelLegendView) findViewById(R.id.bpLevelLegend);
        bottomLegend.setLevel(BPLevel.NONE);
    }

    @Override
    protected int getBottomViewLayoutRes() {
        return R.layout.item_calendar_bottom_bp;
    }

    @Override
    protected CalendarDataAdapter<BloodPressureData> createCalendarAdapter() {
        return new BloodPressureDataAdapter(getApplicationContext());
    }


    @Override
    protected void deleteItem(int position) {
        // A blocking progress dialog is shown first, and both the success and the error listener
        // dismiss it, so it closes whatever the outcome.
        LoadingDialog.show(this, this.getString(R.string.msg_waiting));
        // The record is looked up by list position now and held as a final reference, because the
        // callback runs later and removes this exact object from the day's records.
        final BloodPressureData item = listAdapter.getItem(position);
        DeleteBPDataRequest request = new DeleteBPDataRequest(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                LoadingDialog.dismiss();
                if (selectedDate != null) {
                    if (calendarAdapter.data.containsKey(selectedDate)) {
                        listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
                        calendarAdapter.data.get(selectedDate).records.remove(item);
                    }
                }
                // An emptied day gets colour 0 rather than a level colour, because
                // getLevelForSelectedDate reads the first record and needs at least one.
                if (calendarAdapter.data.get(selectedDate).records.size() == 0) {
                    calendarAdapter.data.get(selectedDate).backgroundColor = 0;
                    notifyDataChanged();
                } else {
                    // Otherwise the colour is rederived from the remaining records, so deleting
                    // the only record at the highest level drops the cell to the next highest
                    // level left.
                    BPLevel bpLevel = getLevelForSelectedDate();
                    calendarAdapter.data.get(selectedDate).backgroundColor = getResources().getColor(bpLevel.getColorResourcesId());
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
        // The server identifies the record by its id, and the request carries the stored token.
        request.id = item.id;
        request.token = TokenUtil.getToken(getApplicationContext());
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.label_last_record);
    }

    @Override
    protected void initListAdapter() {
        listAdapter = new ItemAdapter<BloodPressureData>(getApplication(), BPDataItemView.class);
    }

    protected void openEditor(BloodPressureData record) {
        // Request code 1 is the code onActivityResult matches, and the record goes out under the
        // same extra key that is read back there.
        Intent intent = new Intent(getApplication(), BloodPressureResultActivity.class);
        intent.putExtra("is_modify", true);
        intent.putExtra("blood_pressure_data", record);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled edit, leaves the record untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    BloodPressureData record = (BloodPressureData) data.getSerializableExtra("blood_pressure_data");
                    applyEditedRecord(record);
                }
            }
        }
    }

    /**
     * Folds the levels of all records on selectedDate into one, starting from the first record and
     * merging each later one with getMaxBpLevel. The list must be non-empty, because get(0) throws
     * on an empty list.
     */
    final BPLevel getLevelForSelectedDate() {
        BPLevel tempLevel = BPLevel.getLevelByRating(calendarAdapter.data.get(selectedDate).records.get(0).status);
        for (int i = 1; i < calendarAdapter.data.get(selectedDate).records.size(); i++) {
            BPLevel level = BPLevel.getLevelByRating(calendarAdapter.data.get(selectedDate).records.get(i).status);
            tempLevel = BPLevel.getMaxBpLevel(tempLevel, level);
        }
        return tempLevel;
    }

    /**
     * Copies the edited fields into the existing selectedItem in place, so the same object stays
     * in selectedDate's records even if test_time changed. The list is then rebound, the day's
     * level recomputed and the cell recoloured.
     */
    protected void applyEditedRecord(BloodPressureData bloodPressureData) {
        selectedItem.diastolic = bloodPressureData.diastolic;
        selectedItem.systolic = bloodPressureData.systolic;
        selectedItem.status = bloodPressureData.status;
        selectedItem.heart_rate = bloodPressureData.heart_rate;
        selectedItem.rate_status = bloodPressureData.rate_status;
        selectedItem.test_time = bloodPressureData.test_time;
        selectedItem.test_type = bloodPressureData.test_type;
        selectedItem.test_device = bloodPressureData.test_device;
        selectedItem.memo = bloodPressureData.memo;
        listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
        BPLevel bpLevel = getLevelForSelectedDate();
        calendarAdapter.data.get(selectedDate).backgroundColor = getResources().getColor(bpLevel.getColorResourcesId());
        notifyDataChanged();
    }
}
