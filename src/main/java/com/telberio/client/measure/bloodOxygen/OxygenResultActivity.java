/*
 * Shows a blood-oxygen result and saves it to the server. Launched from OxygenDataActivity, it
 * reads raw values from extras and creates a new record. Launched with is_modify, it shows a
 * stored OxygenData whose values are sent back unchanged apart from the memo, as an update. Both
 * saves run as Volley requests behind a loading dialog, and success sets saved. The overridden
 * finish asks for confirmation through a BloodPressureDialog only when a new result has not been
 * saved.
 */
package com.telberio.client.measure.bloodOxygen;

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
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.http.CreateOxygenRequest;
import com.telberio.client.http.UpdateOxygenRequest;
import com.telberio.client.measure.bloodPressure.BloodPressureDialog;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.widget.DropDownPopupTall;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.ByteLengthFilter;
import com.telberio.common.OxygenLegendView;
import com.telberio.common.model.OxygenData;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import org.joda.time.DateTime;

/**
 * 血氧测量 -- 测量结果页面
 */

public class OxygenResultActivity extends BaseNavigationActivity implements TextWatcher, View.OnClickListener
{
    private OxygenValueView  oxygenValueView;
    private PIValueView      piValueView;
    private HeartRateView    heartRateView;
    private OxygenLegendView legendView;

    private EditText memoEdit;
    private TextView memoCountView;
    private View     saveButton;
    private DropDownPopupTall piPopup;

    /**
     * spo2, heartRate, pi and measureTime are filled only in create mode; modify mode sends values
     * from oxygenData instead.
     */
    int       spo2;
    int       heartRate;
    private double pi;
    private DateTime measureTime;

    private OxygenData oxygenData;
    /**
     * Set by a successful save or by confirming the leave dialog; finish lets the activity close
     * once it is true.
     */
    boolean    saved;
    private boolean    isModify;

    public OxygenResultActivity()
    {
        super(R.layout.activity_oxygen_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setNavigationTitle(R.string.measure_result);
        // Read before bindViews and loadValues because loadValues chooses its branch from it.
        isModify = getIntent().getBooleanExtra("is_modify", false);
        bindViews();
        // Views must be bound first, since loadValues writes into them. The memo listener is
        // already attached, so setting the memo text in modify mode also updates the counter.
        loadValues();
    }

    private void bindViews()
    {
        oxygenValueView = (OxygenValueView) findViewById(R.id.oxygen_value_view);
        piValueView = (PIValueView) findViewById(R.id.pi_value_view);
        heartRateView = (HeartRateView) findViewById(R.id.heart_rate_view);
        legendView = (OxygenLegendView) findViewById(R.id.oxygen_legend_view);
        memoEdit = (EditText) findViewById(R.id.edit_memo);
        memoCountView = (TextView) findViewById(R.id.memo_count);
        saveButton = findViewById(R.id.save_button);

        // The filter caps input by ByteLengthFilter's own count with a limit of 50, the same 50
        // the counter shows as the maximum.
        memoEdit.setFilters(new InputFilter[]{new ByteLengthFilter(50)});
        memoEdit.addTextChangedListener(this);
        saveButton.setOnClickListener(this);
        piValueView.setOnClickListener(this);
    }

    private void loadValues()
    {
        if (isModify)
        {
            // 从Intent获取之前保存的指标
            oxygenData = (OxygenData) getIntent().getSerializableExtra("oxygen");
            // getSerializableExtra returns null when no "oxygen" extra was put, so modify mode
            // expects the caller to pass the record.
            oxygenValueView.setOxygenValue(oxygenData.getSpo2());
            legendView.setOxygenValue(oxygenData.getSpo2());
            piValueView.setPIValue(oxygenData.getPi());
            heartRateView.setHeartRateValue(oxygenData.getBmp());
            memoEdit.setText(oxygenData.getMemo());
        }
        else
        {
            // 从Intent中获取血氧值和心率用于显示
            spo2 = getIntent().getIntExtra("oxygen_value", 0);
            heartRate = getIntent().getIntExtra("heart_rate_value", 0);
            pi = getIntent().getDoubleExtra("pi_value", 0);
            // measure_data_time is optional; OxygenDataActivity does not send it, so the current
            // time becomes the measurement time.
            measureTime = (DateTime) getIntent().getSerializableExtra("measure_data_time");
            oxygenValueView.setOxygenValue(spo2);
            legendView.setOxygenValue(spo2);
            piValueView.setPIValue(pi);
            heartRateView.setHeartRateValue(heartRate);
            if (measureTime == null)
            {
                measureTime = DateTime.now();
            }
        }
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
        // 撤掉监听以防在修改文本时死循环
        memoEdit.removeTextChangedListener(this);
        // 计算输入文本的长度
        int count = StringUtils.getGbkByteLength(s.toString());
        // (count + 1) / 2 halves the byte count rounding up: 5 bytes show 3 and 4 bytes show 2,
        // against a shown limit of 50.
        memoCountView.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.memo_info,
                                                             (count + 1) / 2, 50));
        memoEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.save_button:
            {
                // 如果进入当前页面的模式是修改结果
                if (isModify)
                {
                    updateRecord();
                }
                else
                {
                    createRecord();
                }
            }
            break;
            case R.id.pi_value_view:
            {
                // The popup is built on the first tap and reused; each tap calls toggle with the
                // PI view.
                if (piPopup == null)
                {
                    piPopup = new DropDownPopupTall(getApplication());
                }
                piPopup.toggle(piValueView);

            }
            break;
        }
    }

    private void updateRecord()
    {
        LoadingDialog.show(this, getString(R.string.updating_oxygen));
        // The listener is raw, so the response arrives as Object and is cast to OxygenData. On
        // success the updated record goes back to the caller as the "oxygen" extra with RESULT_OK.
        UpdateOxygenRequest updateRequest = new UpdateOxygenRequest(new Response.Listener()
        {
            @Override
            public void onResponse(Object oxygenData)
            {
                onSaved((OxygenData) oxygenData);
            }

            public void onSaved(OxygenData oxygen)
            {
                LoadingDialog.dismiss();
                Intent data = new Intent();
                data.putExtra("oxygen", oxygen);
                setResult(RESULT_OK, data);
                saved = true;
                finish();
            }
            // 绑定错误处理监听器
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // 关闭加载圈，显示错误信息
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), error.getMessage());
            }
        });
        // 设置token
        updateRequest.id = oxygenData.getId();
        updateRequest.token = TokenUtil.getToken(MyApplication.instance);
        updateRequest.pi = oxygenData.getPi();
        updateRequest.bmp = oxygenData.getBmp();
        updateRequest.spo2 = oxygenData.getSpo2();
        updateRequest.test_time = DateTimeUtils.formatDateTime(new DateTime(oxygenData.getTest_time()));
        updateRequest.memo = memoEdit.getText().toString().trim();
        VolleyRequestSender.getInstance(getApplication()).send(updateRequest);
    }

    private void createRecord()
    {
        LoadingDialog.show(this, getString(R.string.committing_oxygen));
        CreateOxygenRequest createOxygenRequest = new CreateOxygenRequest(new Response.Listener()
        {
            @Override
            public void onResponse(Object oxygenData)
            {
                onCreated((OxygenData) oxygenData);

            }

            public void onCreated(OxygenData oxygen)
            {
                // On success the new values go to MainActivity along with this activity's simple
                // name. saved is set before starting it, so a later finish here skips the
                // confirmation dialog.
                LoadingDialog.dismiss();
                // 跳转至主页面并显示新测量到的血氧
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("oxygen_value", spo2);
                intent.putExtra("heart_rate_value", heartRate);
                intent.putExtra("from_activity_name", OxygenResultActivity.class.getSimpleName());
                saved = true;
                startActivity(intent);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // 关闭加载圈，显示错误信息
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), error.getMessage());
            }
        });


        // 设置TOKEN
        createOxygenRequest.token = TokenUtil.getToken(getApplication());

        createOxygenRequest.spo2 = spo2;
        createOxygenRequest.pi = pi;
        createOxygenRequest.bmp = heartRate;
        createOxygenRequest.memo = memoEdit.getText().toString();
        // measureTime is never null here, since loadValues falls back to the current time.
        createOxygenRequest.test_time = DateTimeUtils.formatDateTime(measureTime);
        VolleyRequestSender.getInstance(getApplicationContext()).send(createOxygenRequest);
    }

    @Override
    public void finish()
    {
        // 如果数据没有被保存，finish()的调用应该显示二次确认对话框
        if (isModify || saved)
        {
            super.finish();
            return;
        }
        // For an unsaved new result the activity stays open and asks first; confirming marks it
        // saved and calls finish again, which then passes the check above.
        BloodPressureDialog dialog = new BloodPressureDialog(this);
        dialog.setConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                saved = true;
                finish();
            }
        });
        dialog.show();
    }
}
