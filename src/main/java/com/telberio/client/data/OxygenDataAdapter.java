package com.telberio.client.data;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.http.GetOxygenDataOfClientRequest;
import com.telberio.common.http.GetOxygenDataResponse;
import com.telberio.common.model.OxygenData;
import com.telberio.common.model.OxygenLevel;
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
 * Same flow as the other adapters, coloring each day by the oxygen level found from the day's
 * worst_status flag.
 */
public class OxygenDataAdapter extends CalendarDataAdapter<OxygenData>{
    public OxygenDataAdapter(Context context) {
        super(context);
    }
    @Override
    public void getDataFromServer(final LocalDate startDate, final LocalDate endDate) {
        GetOxygenDataOfClientRequest clientRequest = new GetOxygenDataOfClientRequest(new Response.Listener<Map<String, GetOxygenDataResponse>>() {
            @Override
            public void onResponse(Map<String, GetOxygenDataResponse> map) {

                if (data == null){
                    data = new HashMap<LocalDate, CalendarDataViewModel<OxygenData>>();
                }

                // Inclusive day walk; map keys must match the string that DateTimeUtils.formatDate
                // produces.
                for (LocalDate day = new LocalDate(startDate); day.isBefore(endDate) || day.isEqual(endDate); day = day.plusDays(1)) {
                    String dateString= DateTimeUtils.formatDate(day.toDate());
                    CalendarDataViewModel<OxygenData> calendarDataViewModel = new CalendarDataViewModel<OxygenData>();
                    if (map.containsKey(dateString)){
                        calendarDataViewModel.records = map.get(dateString).records;
                        calendarDataViewModel.backgroundColor = context.getResources().getColor(OxygenLevel.getLevelByFlag(map.get(dateString).worst_status).getColorResourcesId());
                        data.put(day,calendarDataViewModel);
                    }else {
                        // Missing days are stored as empty models, replacing any data held for
                        // them before.
                        data.put(day, calendarDataViewModel);
                    }
                }

                // Not called on error, so a caller waiting on this listener gets no signal when
                // the request fails.
                getOnDataLoadCompleteListener().onDataLoadComplete(startDate,endDate,data);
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
