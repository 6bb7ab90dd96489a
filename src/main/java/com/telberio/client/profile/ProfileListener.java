/*
 * Callback contract through which ProfileManager hands listeners each newly loaded patient or
 * doctor.
 */
package com.telberio.client.profile;

import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;

public interface ProfileListener {
    public void onPatientLoaded(PatientInfo patient);

    public void onDoctorLoaded(DoctorInfo doctor);
}
