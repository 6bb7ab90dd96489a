package com.telberio.client.measure.glucose;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GlucoseDataManager$4 implements Response.ErrorListener {

    final GlucoseDataManager cache;

    GlucoseDataManager$4(GlucoseDataManager cache) {
        this.cache = cache;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Only listeners are notified; the cached ranges are left unchanged.
        cache.notifyGlucoseRangesError();
    }
}
