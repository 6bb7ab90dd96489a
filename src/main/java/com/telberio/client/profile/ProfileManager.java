/*
 * Keeps patient and doctor profiles fetched with the stored token in one process-wide instance. It
 * fans updates out to registered listeners, which the inherited list holds as weak references.
 * loadPatient and loadDoctor each send an independent request, so their responses can arrive in
 * either order. Each success stores its result and then notifies every live listener.
 * loadTelbeRioInfo instead caches contact details in preferences, and clear drops the cached
 * profiles without touching the listeners.
 */
package com.telberio.client.profile;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.http.GetDoctorRequest;
import com.telberio.client.http.GetPatientRequest;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.common.http.GetTelbeRioInfoRequest;
import com.telberio.common.model.TelbeRioInfo;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.weakref.WeakRefList;

public class ProfileManager extends WeakRefList<ProfileListener> {

    private static ProfileManager instance;

    final Context context;

    PatientInfo patient;

    DoctorInfo doctor;

    public PatientInfo getPatient() {
        return patient;
    }

    public void setPatient(PatientInfo patient) {
        this.patient = patient;
    }

    public DoctorInfo getDoctor() {
        return doctor;
    }

    private ProfileManager(Context context) {
        this.context = context;
    }

    /**
     * Created on the first call and reused afterwards. The context from that first call is the one
     * kept, and context arguments on later calls are ignored.
     */
    public static ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager(context);
        }
        return instance;
    }

    public void loadAll() {
        loadPatient();
        loadDoctor();
    }

    public void loadPatient() {
        // On success the field is replaced before listeners are notified, so a listener that calls
        // getPatient sees the new value. On failure the stored patient stays as it was.
        GetPatientRequest request = new GetPatientRequest(new Response.Listener<PatientInfo>() {
            @Override
            public void onResponse(PatientInfo patient) {
                ProfileManager.this.patient = patient;
                notifyPatientChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // do nothing
            }
        });
        request.token = TokenUtil.getToken(context);
        VolleyRequestSender.getInstance(context).send(request);
    }

    public void loadDoctor() {
        // Same pattern as loadPatient: the doctor field is set first, then listeners are told, and
        // errors change nothing.
        GetDoctorRequest request = new GetDoctorRequest(new Response.Listener<DoctorInfo>() {
            @Override
            public void onResponse(DoctorInfo doctor) {
                ProfileManager.this.doctor = doctor;
                notifyDoctorChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // do nothing
            }
        });
        request.token = TokenUtil.getToken(context);
        VolleyRequestSender.getInstance(context).send(request);
    }

    public void loadTelbeRioInfo() {
        // Sent without a token. Each field is stored only when non-empty, so an empty value in the
        // response keeps whatever was saved before.
        GetTelbeRioInfoRequest request = new GetTelbeRioInfoRequest(new Response.Listener<TelbeRioInfo>() {
            @Override
            public void onResponse(TelbeRioInfo info) {
                if (StringUtils.isNotEmpty(info.phone)) {
                    PreferenceHelper.getInstance(context).putString("KEY_HOT_LINE", info.phone);
                }
                if(StringUtils.isNotEmpty(info.intro)){
                    PreferenceHelper.getInstance(context).putString("KEY_JIA_PING_INTRO", info.intro);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // nothing
            }
        });
        VolleyRequestSender.getInstance(context).send(request);
    }

    /**
     * Walks the weak references by index, skips any whose listener has been collected, and passes
     * the current patient to the rest.
     */
    final void notifyPatientChanged() {
        for (int i = 0; i < items.size(); i++) {
            ProfileListener l = items.get(i).get();
            if (l != null) {
                l.onPatientLoaded(patient);
            }
        }
    }

    final void notifyDoctorChanged() {
        for (int i = 0; i < items.size(); i++) {
            ProfileListener l = items.get(i).get();
            if (l != null) {
                l.onDoctorLoaded(doctor);
            }
        }
    }

    /**
     * Listeners stay registered, so the next successful load notifies them again.
     */
    public void clear() {
        this.patient = null;
        this.doctor = null;
    }
}
