/*
 * Compound view that shows a heart rate number with its level text and tints the background shape
 * with the level's color; HeartRateLevel picks the level from the value.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.HeartRateLevel;

public class HeartRateView extends LinearLayout {

  private TextView valueText;
  private TextView levelText;
  private LayerDrawable backgroundDrawable;

  public HeartRateView(Context context) {

    this(context, null);
  }

  public HeartRateView(Context context, AttributeSet attrs) {

    this(context, attrs, 0);
  }

  public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_heart_rate, this);
    valueText = (TextView) findViewById(R.id.text_value_heart_rate);
    levelText = (TextView) findViewById(R.id.text_level);
    View backgroundView = findViewById(R.id.panel_background);
    backgroundDrawable = (LayerDrawable) backgroundView.getBackground();
    // Starts at 99 so the view shows a complete reading before any real value is set.
    setHeartRateValue(99);
  }

  /**
   * Looks up the level once and uses its description resource for the label and its color resource
   * for the shape_background layer. The panel background must be a LayerDrawable holding a
   * GradientDrawable under that id, or the casts throw.
   */
  public void setHeartRateValue(int value) {
    valueText.setText(value + "");
    HeartRateLevel level = HeartRateLevel.getLevelByValue(value);
    levelText.setText(level.getDescriptionResourcesId());
    GradientDrawable drawable =  (GradientDrawable)backgroundDrawable.findDrawableByLayerId(R.id.shape_background);
    drawable.setColor(getResources().getColor(level.getColorResourcesId()));
  }
}
