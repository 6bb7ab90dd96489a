/*
 * Compound view that pairs a percentage label with a BatteryView icon, both updated together from
 * one battery level.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.widget.BatteryView;
import com.galdarel.zkyutils.utils.StringUtils;

public class OximeterBatteryLevelView extends LinearLayout {

  private TextView percentText;
  private BatteryView batteryIcon;

  public OximeterBatteryLevelView(Context context) {

    this(context, null);
  }

  public OximeterBatteryLevelView(Context context, AttributeSet attrs) {

    this(context, attrs, 0);
  }

  public OximeterBatteryLevelView(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_oximeter_battery_level, this);
    percentText = (TextView) findViewById(R.id.text_percentage);
    batteryIcon = (BatteryView) findViewById(R.id.view_battery);
  }

  /**
   * The label formats the level through the percentage_text string resource and appends "%". The
   * same value sets the icon fill, so 35 feeds both the text and setPercentage(35).
   */
  public void setBatteryLevel(int progress) {

    percentText.setText(StringUtils.getFormattedString(getContext()
        , R.string.percentage_text, progress) + "%");
    batteryIcon.setPercentage(progress);
  }
}
