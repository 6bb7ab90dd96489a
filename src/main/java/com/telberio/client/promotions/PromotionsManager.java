/*
 * Fetches promotions from the server at most once an hour unless forced, stores them locally and
 * tells registered callbacks. refreshPromotions compares a timestamp kept in preferences and then
 * sends a Volley request. On success it replaces all stored promotions, notifies the callbacks
 * held by the WeakRefList base, and only then records the new timestamp. A failed request does
 * nothing, so the timestamp stays unchanged and the next call tries again.
 */
package com.telberio.client.promotions;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.MyApplication;
import com.telberio.client.dao.helper.PromotionsHelper;
import com.telberio.client.http.GetPromotionsRequest;
import com.telberio.common.prefs.PreferenceHelper;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.weakref.WeakRefList;

import green.dao.jiaping.Promotions;

import java.util.List;

import org.joda.time.DateTime;

public class PromotionsManager extends WeakRefList<PromotionsCallback> {
    private static PromotionsManager instance;

    Context context;

    private PromotionsManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily created singleton without synchronization; the context from the first call is kept,
     * and contexts passed on later calls are ignored.
     */
    public static PromotionsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionsManager(context);
        }

        return instance;
    }

    public void refreshPromotions(boolean forceReload) {
        long lastTimestamp = PreferenceHelper.getInstance(context).getLong("last_get_promotions_timestamp", 0);
        // Example: last fetch at 10:00, a call at 10:40 skips; at 11:00 the difference equals
        // HOUR_IN_MILLIS and a fetch is sent. A stored default of 0, meaning no fetch has been
        // recorded, always passes the check.
        if (forceReload || DateTime.now().getMillis() - lastTimestamp >= DateUtils.HOUR_IN_MILLIS) {
            GetPromotionsRequest request = new GetPromotionsRequest(
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            saveAndNotify((List<Promotions>) response);
                        }

                        public void saveAndNotify(List<Promotions> promotionsList) {
                            // Deleting before inserting makes the table hold this response's rows
                            // rather than a mix with older ones.
                            PromotionsHelper.deleteAllPromotions(MyApplication.instance.getDaoSession());
                            PromotionsHelper.insertPromotions(MyApplication.instance.getDaoSession(), promotionsList);

                            notifyListeners(promotionsList);

                            // Written last, so a response that throws while saving or notifying
                            // leaves the hour window open and the next call fetches again.
                            PreferenceHelper.getInstance(context).putLong("last_get_promotions_timestamp", DateTime.now().getMillis());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

            VolleyRequestSender.getInstance(context).send(request);
        }
    }

    private void notifyListeners(List<Promotions> promotionsList) {
        // Walks the weak references by index; entries whose callback has been collected return
        // null and are skipped, so a listener that is gone is simply never called.
        for (int i = 0; i < items.size(); i++) {
            PromotionsCallback callback = items.get(i).get();
            if (callback != null) {
                callback.onPromotionsLoaded(promotionsList);
            }
        }
    }
}
