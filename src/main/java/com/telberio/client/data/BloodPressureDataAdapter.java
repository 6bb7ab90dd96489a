package com.telberio.client.data;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.data.BPLevel;
import com.telberio.common.http.GetBPDataOfClientRequest;
import com.telberio.common.http.GetBPDataResponse;
import com.telberio.common.model.BloodPressureData;
import com.telberio.common.prefs.TokenUtil;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Fills the calendar with blood pressure records fetched from the server, one view model per day,
 * colored by that day's worst status.
 */
public class BloodPressureDataAdapter extends CalendarDataAdapter<BloodPressureData>{
    public BloodPressureDataAdapter(Context context) {
        super(context);
    }

    @Override
    public void getDataFromServer(final LocalDate startDate, final LocalDate endDate) {
        GetBPDataOfClientRequest clientRequest = new GetBPDataOfClientRequest(new Response.Listener<Map<String, GetBPDataResponse>>() {
            @Override
            public void onResponse(Map<String, GetBPDataResponse> map) {

                if (data == null){
                    data = new HashMap<LocalDate, CalendarDataViewModel<BloodPressureData>>();
                }

                // Walks every day from startDate through endDate inclusive, so a one-day range
                // still yields one entry; if endDate is before startDate the loop never runs.
                for (LocalDate day = new LocalDate(startDate); day.isBefore(endDate) || day.isEqual(endDate); day = day.plusDays(1)) {
                    String dateString= DateTimeUtils.formatDate(day.toDate());
                    // The server keys results by formatted date string, so the key must be built
                    // with the same formatDate used by the server response.
                    if (map.containsKey(dateString)){
                        CalendarDataViewModel<BloodPressureData> calendarDataViewModel = new CalendarDataViewModel<BloodPressureData>();
                        calendarDataViewModel.records = map.get(dateString).records;
                        calendarDataViewModel.backgroundColor = context.getResources().getColor(BPLevel.getLevelByRating(map.get(dateString).worst_status).getColorResourcesId());
                        data.put(day,calendarDataViewModel);
                    }else {
                        // Days with no readings still get an empty model, so earlier cached values
                        // for those days are overwritten.
                        data.put(day, new CalendarDataViewModel<BloodPressureData>());
                    }
                }
                // Called only on success; the error path just shows a toast and never notifies the
                // listener.
                getOnDataLoadCompleteListener().onDataLoadComplete(startDate,endDate,data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.show(context, volleyError.getMessage());
            }
        });
        // The date range is sent as full date-times, from the start of startDate to the end of endDate.
        clientRequest.token = TokenUtil.getToken(context);
        clientRequest.begin_time = DateTimeUtils.formatDateTime(new DateTime(startDate.toDate()));
        clientRequest.end_time = DateTimeUtils.formatDateTime(new DateTime(endDate.toDate()).withTime(23, 59, 59, 0));
        VolleyRequestSender.getInstance(context).send(clientRequest);
    }
}
