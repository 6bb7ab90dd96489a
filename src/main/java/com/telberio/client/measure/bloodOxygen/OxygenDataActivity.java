/*
 * Shows a live blood-oxygen measurement. The activity registers itself with PO3ServiceManager as
 * an OxygenMeasureListener. Each onDataUpdated sample updates the SpO2, pulse-rate and PI text,
 * colours them by level, and feeds pulse-wave points to OxygenDataSurfaceView. When the
 * measurement finishes, it passes the final values to OxygenResultActivity and closes; a NONE
 * state also closes it. The callback removed in onDestroy mirrors the one added in onCreate.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.HeartRateLevel;
import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.model.OxygenDeviceData;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.model.OxygenLevel;
import com.galdarel.zkyutils.utils.StringUtils;

/**
 * 血氧测量 -- 设备测量页面
 */

public class OxygenDataActivity extends BaseNavigationActivity implements OxygenMeasureListener
{
    private TextView        oxygenValueView;
    private TextView        pulseRateView;
    private TextView        piView;
    private OxygenDataSurfaceView waveView;

    public OxygenDataActivity()
    {
        super(R.layout.activity_oxygen_data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置导航栏
        setNavigationTitle(getString(R.string.measure_oxygen));
        setLeftButtonVisibility(false);

        // 添加测量回调
        PO3ServiceManager.getInstance(getApplicationContext()).addCallback(this);

        // 绑定界面上需要操作的View
        waveView = (OxygenDataSurfaceView) findViewById(R.id.oxygen_wave);
        oxygenValueView = (TextView) findViewById(R.id.oxygen_value);
        pulseRateView = (TextView) findViewById(R.id.pulse_rate_value);
        piView = (TextView) findViewById(R.id.pi_value);
    }

    @Override
    protected void onDestroy()
    {
        // 清除测量回调
        PO3ServiceManager.getInstance(getApplicationContext()).removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onDataUpdated(OxygenDeviceData oxygenDeviceData)
    {
        updateDisplay(oxygenDeviceData);
    }

    private void updateDisplay(OxygenDeviceData event)
    {
        // 将测量到的血氧显示到界面上
        int oxygen = event.getBloodOxygen();
        int heartRate = event.getPulseRate();

        // 血氧的单位文字需要设置为小号字体
        String oxygenText = oxygen + "%";
        SpannableString spannableString = new SpannableString(oxygenText);

        // The span covers only the last character, the "%" sign, at 15 dip (true means the size is
        // in density-independent pixels); for 98 the text is "98%" and the span runs from index 2
        // to 3.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                                spannableString.length() - 1,
                                spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oxygenValueView.setText(spannableString);
        // Concatenating with "" turns the int into text; passing a bare int to setText would be
        // read as a string resource id.
        pulseRateView.setText(heartRate + "");
        // PI值只保留1位小数
        piView.setText(StringUtils.formatDouble(event.getPI() * 100, 1));
        // 在波形图上添加采样点
        waveView.addValues(event.getPulseWave());

        // 根据心率等级设置脉率文字颜色
        int pulseColor = HeartRateLevel.getLevelByValue(heartRate).getColorResourcesId();
        pulseRateView.setTextColor(getResources().getColor(pulseColor));

        int oxygenColor = OxygenLevel.getLevelByValue(oxygen).getColorResourcesId();
        oxygenValueView.setTextColor(getResources().getColor(oxygenColor));
    }

    @Override
    public void onMeasureStart()
    {
    }

    @Override
    public void onBatteryLevel(int batteryLevel)
    {
    }

    @Override
    public void onMeasureFinished(OxygenDeviceData oxygenDeviceData)
    {
        // The extra keys match the ones OxygenResultActivity reads. PI is scaled by 100 the same
        // way as on screen, so 0.034 arrives as 3.4. No measurement time or is_modify flag is
        // sent, so the result page takes the current time and its create path.
        Intent intent = new Intent(getApplication(), OxygenResultActivity.class);
        intent.putExtra("oxygen_value", oxygenDeviceData.getBloodOxygen());
        intent.putExtra("heart_rate_value", oxygenDeviceData.getPulseRate());
        intent.putExtra("pi_value", oxygenDeviceData.getPI() * 100);
        startActivity(intent);
        // Finishing closes the measuring page once the result page is started, and onDestroy then
        // unregisters the callback.
        finish();
    }

    @Override
    public void onFingerRemoved()
    {

    }

    @Override
    public void onStateChanged(MeasureState state)
    {
        // 如果设备已与SDK断开连接，直接关闭当前界面
        if ( state == MeasureState.NONE )
        {
            finish();
        }
    }

    /**
     * Left empty without calling super, so the system back key does nothing while measuring.
     */
    @Override
    public void onBackPressed()
    {
    }
}
