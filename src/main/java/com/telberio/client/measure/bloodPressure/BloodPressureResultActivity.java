package com.telberio.client.measure.bloodPressure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.http.CreateBloodPressureRequest;
import com.telberio.client.http.UpdateBloodPressureRequest;
import com.telberio.client.model.MeasureType;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.ByteLengthFilter;
import com.telberio.common.data.BPLevel;
import com.telberio.common.model.BloodPressureData;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import org.joda.time.DateTime;

/**
 * 血压测量 -- 测量结果页面: one reading with its levels and a memo. A new reading is saved with
 * CreateBloodPressureRequest and shown on the main screen; a record opened with is_modify is
 * updated and handed back to the caller.
 */
public class BloodPressureResultActivity extends BaseNavigationActivity implements TextWatcher, View.OnClickListener
{
    private EditText memoEdit;
    private TextView memoCountView;

    private int sbp;
    private int dbp;
    private int heartRate;
    private DateTime measureTime;
    private MeasureType measureType;
    private BPLevel bpLevel;
    private HeartRateLevel heartRateLevel;

    private BloodPressureData bloodPressureData;
    private boolean isModify;

    public BloodPressureResultActivity()
    {
        super(R.layout.activity_blood_pressure_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setNavigationTitle(R.string.measure_result);
        isModify = getIntent().getBooleanExtra("is_modify", false);
        memoEdit = (EditText) findViewById(R.id.edit_memo);
        memoCountView = (TextView) findViewById(R.id.memo_count);
        // A limit of 50 allows 100 bytes by StringUtils' GBK count. afterTextChanged shows that
        // count halved.
        memoEdit.setFilters(new InputFilter[]{new ByteLengthFilter(50)});
        memoEdit.addTextChangedListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);

        if (isModify)
        {
            // Modify mode needs the blood_pressure_data extra. measureType stays null here; the
            // update sends the record's own test_type instead.
            bloodPressureData = (BloodPressureData) getIntent().getSerializableExtra("blood_pressure_data");
            sbp = bloodPressureData.systolic;
            dbp = bloodPressureData.diastolic;
            heartRate = bloodPressureData.heart_rate;
            measureTime = new DateTime(bloodPressureData.test_time);
            memoEdit.setText(bloodPressureData.memo);
        }
        else
        {
            // A missing extra gives 0, and the level lookup below is made from that 0.
            sbp = getIntent().getIntExtra("sbp_value", 0);
            dbp = getIntent().getIntExtra("dbp_value", 0);
            heartRate = getIntent().getIntExtra("heart_rate_value", 0);
            measureType = (MeasureType) getIntent().getSerializableExtra("measure_type");
            measureTime = (DateTime) getIntent().getSerializableExtra("measure_data_time");
            // A reading passed without a time is stamped with the moment this screen opens.
            if (measureTime == null)
            {
                measureTime = DateTime.now();
            }
        }
        // The levels are worked out once. The labels and both requests' status fields use them.
        bpLevel = BPLevel.getLevelByValue(sbp, dbp);
        heartRateLevel = HeartRateLevel.getLevelByValue(heartRate);

        ((TextView) findViewById(R.id.sbp_value)).setText("" + sbp);
        ((TextView) findViewById(R.id.dbp_value)).setText("" + dbp);
        ((TextView) findViewById(R.id.heart_rate_value)).setText("" + heartRate);
        ((TextView) findViewById(R.id.measure_time)).setText(DateTimeUtils.formatDateTime(measureTime));
        TextView levelView = (TextView) findViewById(R.id.text_level_description);
        levelView.setText(bpLevel.getDescriptionResourcesId());
        levelView.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        TextView rateLevelView = (TextView) findViewById(R.id.heart_rate_description);
        rateLevelView.setText(heartRateLevel.getDescriptionResourcesId());
        rateLevelView.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The count is rounded up to whole halves. For example, 7 bytes shows as 4 of 50.
        int count = StringUtils.getGbkByteLength(s.toString());
        memoCountView.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.memo_info,
                (count + 1) / 2, 50));
    }

    @Override
    public void onClick(View v)
    {
        if (isModify)
        {
            updateRecord();
        }
        else
        {
            createRecord();
        }
    }

    private void createRecord()
    {
        // Both the success listener and ErrorListener dismiss this dialog.
        LoadingDialog.show(this, getString(R.string.committing_oxygen));
        CreateBloodPressureRequest request = new CreateBloodPressureRequest(new Response.Listener<Object>()
        {
            @Override
            public void onResponse(Object response)
            {
                LoadingDialog.dismiss();
                // 跳转至主页面并显示新测量到的血压
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // MainActivity gets the values and levels of the new reading. This screen is not
                // finished here.
                intent.putExtra("from_activity_name", BloodPressureResultActivity.class.getSimpleName());
                intent.putExtra("sbp_value", sbp);
                intent.putExtra("dbp_value", dbp);
                intent.putExtra("heart_rate_value", heartRate);
                intent.putExtra("blood_pressure_level", bpLevel);
                intent.putExtra("heart_rate_level", heartRateLevel);
                startActivity(intent);
            }
        }, new ErrorListener());
        request.token = TokenUtil.getToken(getApplicationContext());
        request.systolic = sbp;
        request.diastolic = dbp;
        request.heart_rate = heartRate;
        request.status = bpLevel.getRating();
        request.rate_status = heartRateLevel.getRating();
        // The memo is trimmed before it is sent, in both create and update.
        request.memo = memoEdit.getText().toString().trim();
        request.test_type = String.valueOf(measureType);
        request.test_time = DateTimeUtils.formatDateTime(measureTime);
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    private void updateRecord()
    {
        LoadingDialog.show(this, getString(R.string.updating_oxygen));
        UpdateBloodPressureRequest request = new UpdateBloodPressureRequest(new Response.Listener<BloodPressureData>()
        {
            @Override
            public void onResponse(BloodPressureData record)
            {
                LoadingDialog.dismiss();
                Intent data = new Intent();
                data.putExtra("blood_pressure_data", record);
                // The caller gets the record as the server returned it after the update.
                setResult(RESULT_OK, data);
                finish();
            }
        }, new ErrorListener());
        request.id = bloodPressureData.id;
        request.token = TokenUtil.getToken(getApplicationContext());
        request.systolic = sbp;
        request.diastolic = dbp;
        request.heart_rate = heartRate;
        request.status = bpLevel.getRating();
        request.rate_status = heartRateLevel.getRating();
        request.memo = memoEdit.getText().toString().trim();
        // Type and device are kept from the stored record. Values, levels, memo and time are sent
        // again.
        request.test_type = bloodPressureData.test_type;
        request.test_device = bloodPressureData.test_device;
        request.test_time = DateTimeUtils.formatDateTime(measureTime);
        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    private class ErrorListener implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            LoadingDialog.dismiss();
            ToastUtils.show(getApplicationContext(), error.getMessage());
        }
    }
}
