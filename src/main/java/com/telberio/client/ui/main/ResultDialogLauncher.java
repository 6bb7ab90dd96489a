package com.telberio.client.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.telberio.client.measure.BloodPressureResultDialog;
import com.telberio.client.measure.GlucoseResultDialog;
import com.telberio.client.measure.bloodOxygen.OxygenResultActivity;
import com.telberio.client.measure.bloodPressure.BloodPressureResultActivity;
import com.telberio.client.measure.bloodPressure.HeartRateLevel;
import com.telberio.client.measure.glucose.MeasureGlucoseActivity;
import com.telberio.client.measure.glucose.OxygenResultDialog;
import com.telberio.common.data.BPLevel;
import com.galdarel.zkyutils.utils.StringUtils;

import green.dao.jiaping.TimePoint;

public class ResultDialogLauncher {
    public ResultDialogLauncher() {
    }

    /**
     * Chooses the result dialog from the simple class name of the measurement screen that sent the
     * intent. Unknown or missing names show nothing.
     */
    public void showResultDialog(Intent intent, float endX, float endY, FragmentManager fragmentManager) {
        String dialogType = intent.getStringExtra("from_activity_name");
        if (!StringUtils.isEmpty(dialogType)) {
            if (dialogType.equals(MeasureGlucoseActivity.class.getSimpleName())) {
                TimePoint timePoint = (TimePoint) intent.getSerializableExtra("time_point");
                // The 5.5 default only applies when the extra is missing. A dialog still needs a
                // positive value and a time point.
                float glucoseValue = intent.getFloatExtra("glucose_value", 5.5f);
                if (glucoseValue > 0 && timePoint != null) {
                    showGlucoseDialog(glucoseValue, timePoint, endX, endY, fragmentManager);
                }
            } else if (dialogType.equals(BloodPressureResultActivity.class.getSimpleName())) {
                // Blood pressure and oxygen values are not checked. Missing extras give zeros and
                // possibly null levels in the dialog.
                int sbpValue = intent.getIntExtra("sbp_value", 0);
                int dbpValue = intent.getIntExtra("dbp_value", 0);
                int heartRateValue = intent.getIntExtra("heart_rate_value", 0);
                BPLevel bpLevel = (BPLevel) intent.getSerializableExtra("blood_pressure_level");
                HeartRateLevel rateLevel = (HeartRateLevel) intent.getSerializableExtra("heart_rate_level");
                showBloodPressureDialog(sbpValue, dbpValue, bpLevel, heartRateValue, rateLevel, endX, endY,
                        fragmentManager);
            } else if (dialogType.equals(OxygenResultActivity.class.getSimpleName())) {
                int oxygenValue = intent.getIntExtra("oxygen_value", 0);
                int heartRateValue = intent.getIntExtra("heart_rate_value", 0);
                showOxygenDialog(oxygenValue, heartRateValue, endX, endY, fragmentManager);
            }

        }
    }

    private void showGlucoseDialog(float glucoseValue, TimePoint timePoint, float endX, float endY,
                                   FragmentManager fragmentManager) {
        GlucoseResultDialog glucoseResultDialog = new GlucoseResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_blur_radius", 8);
        bundle.putFloat("bundle_key_down_scale_factor", 12.0f);
        bundle.putFloat("glucose_value", glucoseValue);
        bundle.putSerializable("time_point", timePoint);
        bundle.putFloat("endX", endX);
        bundle.putFloat("endY", endY);
        glucoseResultDialog.setArguments(bundle);
        // All three dialogs share the "dialog_fragment" tag. MainActivity.onPause looks up that
        // tag to dismiss whichever one is open.
        glucoseResultDialog.show(fragmentManager, "dialog_fragment");
    }

    private void showBloodPressureDialog(int sbpValue, int dbpValue, BPLevel bloodPressureLevel,
                                         int heartRateValue, HeartRateLevel heartRateLevel, float endX, float endY,
                                         FragmentManager fragmentManager) {
        BloodPressureResultDialog bloodPressureResultDialog = new BloodPressureResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_blur_radius", 8);
        bundle.putFloat("bundle_key_down_scale_factor", 12.0f);
        bundle.putInt("sbp_value", sbpValue);
        bundle.putInt("dbp_value", dbpValue);
        // The keys here differ from the incoming intent's: "bp_level" and "rate_level" replace
        // "blood_pressure_level" and "heart_rate_level". The dialog reads the bundle names.
        bundle.putSerializable("bp_level", bloodPressureLevel);
        bundle.putInt("heart_rate_value", heartRateValue);
        bundle.putSerializable("rate_level", heartRateLevel);
        bundle.putFloat("endX", endX);
        bundle.putFloat("endY", endY);
        bloodPressureResultDialog.setArguments(bundle);
        bloodPressureResultDialog.show(fragmentManager, "dialog_fragment");
    }

    private void showOxygenDialog(int oxygenValue, int heartRateValue, float endX, float endY,
                                  FragmentManager fragmentManager) {
        OxygenResultDialog oxygenResultDialog = new OxygenResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_blur_radius", 8);
        bundle.putFloat("bundle_key_down_scale_factor", 12.0f);
        bundle.putInt("oxygen_value", oxygenValue);
        bundle.putInt("heart_rate_value", heartRateValue);
        bundle.putFloat("endX", endX);
        bundle.putFloat("endY", endY);
        oxygenResultDialog.setArguments(bundle);
        oxygenResultDialog.show(fragmentManager, "dialog_fragment");
    }

}
