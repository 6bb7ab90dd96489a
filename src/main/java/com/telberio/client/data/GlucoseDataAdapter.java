package com.telberio.client.data;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.http.GetGlucoseDataOfClientRequest;
import com.telberio.common.http.GetGlucoseDataResponse;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.GlucoseLevel;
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
 * Same flow as the blood pressure adapter, but the day color comes from the server's worst_color
 * string rather than a status rating.
 */
public class GlucoseDataAdapter extends CalendarDataAdapter<GlucoseData> {

    public GlucoseDataAdapter(Context context) {
        super(context);
    }

    @Override
    public void getDataFromServer(final LocalDate startDate, final LocalDate endDate){
        GetGlucoseDataOfClientRequest clientRequest = new GetGlucoseDataOfClientRequest(new Response.Listener<Map<String, GetGlucoseDataResponse>>() {
            @Override
            public void onResponse(Map<String, GetGlucoseDataResponse> map) {

                if (data == null){
                    data = new HashMap<LocalDate, CalendarDataViewModel<GlucoseData>>();
                }

                // Inclusive of both ends: a range from the 1st to the 3rd writes three entries.
                for (LocalDate day = new LocalDate(startDate); day.isBefore(endDate) || day.isEqual(endDate); day = day.plusDays(1)) {
                    String dateString= DateTimeUtils.formatDate(day.toDate());
                    // One fresh model per day, reused for both branches, so days without data
                    // store an empty model.
                    CalendarDataViewModel<GlucoseData> calendarDataViewModel = new CalendarDataViewModel<GlucoseData>();
                    if (map.containsKey(dateString)){
                        calendarDataViewModel.records = map.get(dateString).records;
                        // worst_color is mapped through GlucoseLevel, and that result supplies the
                        // color given the context.
                        calendarDataViewModel.backgroundColor = GlucoseLevel.getGlucoseColorTypeByColorString(map.get(dateString).worst_color).getColor(context);
                        data.put(day,calendarDataViewModel);
                    }else {
                        data.put(day, calendarDataViewModel);
                    }
                }

                // Reached only when the request succeeds; on failure the caller gets a toast and
                // no completion callback.
                getOnDataLoadCompleteListener().onDataLoadComplete(startDate, endDate, data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.show(context, volleyError.getMessage());
            }
        });
        clientRequest.token = TokenUtil.getToken(context);
        clientRequest.begin_time = DateTimeUtils.formatDateTime(new DateTime(startDate.toDate()));
        clientRequest.end_time = DateTimeUtils.formatDateTime(new DateTime(endDate.toDate()).withTime(23, 59, 59, 0));
        VolleyRequestSender.getInstance(context).send(clientRequest);
    }
}
