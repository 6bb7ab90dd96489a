/*
 * Shows blood oxygen records on a calendar where each day is coloured by the highest oxygen level
 * flag among its records. It relies on the shared calendar, list and selection state of
 * CalendarBaseActivity. Tapping a record opens the oxygen result screen in modify mode, and an
 * accepted edit is copied into the selected record. Swiping sends a delete request; on success the
 * record is removed and the day recoloured.
 */
package com.telberio.client.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.measure.bloodOxygen.OxygenResultActivity;
import com.telberio.common.CalendarBaseActivity;
import com.telberio.common.adapter.ItemAdapter;
import com.telberio.common.data.OxygenItemView;
import com.telberio.common.http.DeleteOxygenDataRequest;
import com.telberio.common.model.OxygenData;
import com.telberio.common.model.OxygenLevel;
import com.telberio.common.prefs.TokenUtil;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.DataModel;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

public class OxygenCalendarDataActivity extends CalendarBaseActivity<OxygenData> {

    @Override
    protected void onItemSelected(OxygenData selectedItem) {
        openEditor(selectedItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.oxyge_data_label));
    }


    @Override
    protected boolean isSwipeMenuEnabled() {
        return true;
    }

    @Override
    protected void deleteItem(int position) {
        // Both the success and the error listener dismiss this dialog, so it closes on every
        // outcome.
        LoadingDialog.show(this, this.getString(R.string.msg_waiting));
        // Kept as a final reference so the callback removes this exact object once the server
        // confirms.
        final OxygenData item = listAdapter.getItem(position);
        DeleteOxygenDataRequest request = new DeleteOxygenDataRequest(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                LoadingDialog.dismiss();
                if (selectedDate != null) {
                    if (calendarAdapter.data.containsKey(selectedDate)) {
                        // The record is removed before the list is rebound below, so the list
                        // shows only the remaining records whichever branch runs.
                        calendarAdapter.data.get(selectedDate).records.remove(item);
                    }
                }
                // Empty day gets colour 0 instead of calling getLevelForSelectedDate, which would fail on
                // an empty list.
                if (calendarAdapter.data.get(selectedDate).records.size() == 0) {
                    calendarAdapter.data.get(selectedDate).backgroundColor = 0;

                } else {
                    // With records left, the cell takes the colour resource of the highest
                    // remaining level.
                    OxygenLevel oxygenLevel = getLevelForSelectedDate();
                    calendarAdapter.data.get(selectedDate).backgroundColor = getResources().getColor(oxygenLevel.getColorResourcesId());
                }
                listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
                notifyDataChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), error.getMessage());
            }
        });

        // The server deletes by the record's id, and the request carries the stored token.
        request.id = item.getId();
        request.token = TokenUtil.getToken(getApplicationContext());
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    /**
     * Starts from the first record's level and replaces it whenever a later record has a strictly
     * larger flag, so the first of equal maxima wins. For example, flags 0, 2, 1 give the level
     * with flag 2. This needs a non-empty list on selectedDate.
     */
    final OxygenLevel getLevelForSelectedDate() {
        OxygenLevel tempLevel = OxygenLevel.getLevelByFlag(calendarAdapter.data.get(selectedDate).records.get(0).getStatus());
        for (int i = 1; i < calendarAdapter.data.get(selectedDate).records.size(); i++) {
            OxygenLevel level = OxygenLevel.getLevelByFlag(calendarAdapter.data.get(selectedDate).records.get(i).getStatus());
            if (level.getFlag() > tempLevel.getFlag()) {
                tempLevel = level;
            }
        }
        return tempLevel;
    }


    /**
     * Copies the edited values into selectedItem in place, which keeps it in the same day's list
     * even if test_time changed. It then rebinds the list and recolours the day from its records.
     */
    protected void applyEditedRecord(OxygenData oxygenData) {
        selectedItem.setTest_time(oxygenData.getTest_time());
        selectedItem.setMemo(oxygenData.getMemo());
        selectedItem.setBmp(oxygenData.getBmp());
        selectedItem.setPi(oxygenData.getPi());
        selectedItem.setSpo2(oxygenData.getSpo2());
        selectedItem.setStatus(oxygenData.getStatus());
        listAdapter.setItems(calendarAdapter.data.get(selectedDate).records);
        OxygenLevel oxygenLevel = getLevelForSelectedDate();
        calendarAdapter.data.get(selectedDate).backgroundColor = getResources().getColor(oxygenLevel.getColorResourcesId());
        notifyDataChanged();
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.label_last_record);
    }


    @Override
    protected int getBottomViewLayoutRes() {
        return R.layout.item_calendar_bottom_oxygen;
    }

    protected void openEditor(OxygenData record) {
        // Request code 1 and the "oxygen" extra key match what onActivityResult reads back.
        Intent intent = new Intent(getApplicationContext(), OxygenResultActivity.class);
        intent.putExtra("is_modify", true);
        intent.putExtra("oxygen", record);
        startActivityForResult(intent, 1);
    }

    @Override
    protected CalendarDataAdapter<OxygenData> createCalendarAdapter() {
        return new OxygenDataAdapter(getApplicationContext());
    }

    @Override
    protected void initListAdapter() {
        listAdapter = new ItemAdapter<OxygenData>(getApplication(), OxygenItemView.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the record as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    OxygenData record = (OxygenData) data.getSerializableExtra("oxygen");
                    applyEditedRecord(record);
                }
            }
        }
    }

}
