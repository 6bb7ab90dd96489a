/*
 * Shows one glucose reading in a dialog, then animates the result panel shrinking toward a screen
 * point before the dialog dismisses itself. onCreateView reads the value, the TimePoint and the
 * target point endX/endY from the arguments, and showGlucose colors every label through
 * GlucoseLevel. It also registers a pre-draw listener; on the first pre-draw it waits 100 ms and
 * calls startAnimation. startAnimation measures the laid-out panel, builds translate and scale
 * animators, and starts them together a second later. The end listener on the X translation resets
 * the panel and dismisses, and onDismiss cancels whichever animators are still running.
 */
package com.telberio.client.measure;

import base.BaseDialogFragment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.common.model.GlucoseLevel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.LogUtils;

import green.dao.jiaping.TimePoint;

public class GlucoseResultDialog extends BaseDialogFragment {

  /**
   * The panel that is measured, moved and scaled; the other views only carry text and color.
   */
  View resultView;

  private TextView titleText;
  private TextView valueText;
  private TextView descriptionText;
  private TextView unitText;
  private TextView levelText;
  private View backgroundView;
  private View strokeView;

  /**
   * Kept as fields so cancelAnimations can stop them on dismissal; they stay null until
   * startAnimation runs.
   */
  private ObjectAnimator translateXAnimator;
  private ObjectAnimator translateYAnimator;
  private ObjectAnimator scaleXAnimator;
  private ObjectAnimator scaleYAnimator;

  /**
   * Guards the pre-draw listener, which is never removed and fires before every frame, so the
   * animation is scheduled only once.
   */
  boolean animationStarted;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedState) {
    //remove dialog title view
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent_all);

    //set outside can't be cancelled
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.body_glucose_test_result, group);

    resultView = view.findViewById(R.id.panel_result);

    valueText = (TextView) view.findViewById(R.id.text_value);
    titleText = (TextView) view.findViewById(R.id.text_title);
    descriptionText = (TextView) view.findViewById(R.id.text_description);
    unitText = (TextView) view.findViewById(R.id.text_unit);

    backgroundView = view.findViewById(R.id.panel_background);
    strokeView = view.findViewById(R.id.view_progress_stroke);
    levelText = (TextView) view.findViewById(R.id.text_level_description);

    ViewTreeObserver viewTreeObserver = resultView.getViewTreeObserver();
    // The arguments bundle must be set. It supplies "glucose_value", a serialized "time_point",
    // and "endX"/"endY", which are screen coordinates because startAnimation subtracts positions
    // taken from getLocationOnScreen.
    Bundle arg = getArguments();
    float glucoseValue = arg.getFloat("glucose_value");
    TimePoint timePoint = (TimePoint) arg.getSerializable("time_point");
    final float endX = arg.getFloat("endX");
    final float endY = arg.getFloat("endY");
    showGlucose(glucoseValue, timePoint);

    //OnPreDraw only work once
    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        if (!animationStarted) {
          animationStarted = true;
          Handler handler = new Handler(Looper.getMainLooper());

          handler.postDelayed(new Runnable() {
            @Override public void run() {
              startAnimation(endX, endY);
            }
          }, 100);
        }
        // Returning true lets the pending frame draw normally; only the first call does any work.
        return true;
      }
    });
    return view;
  }

  @Override public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);
  }

  @Override public void onStart() {
    super.onStart();
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Widens the dialog window to the full display width while keeping the height already in its
    // attributes; this is done in onStart because the dialog window exists by then.
    getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
  }

  /**
   * One GlucoseLevel, chosen from both the value and the time point, supplies the single color
   * used for the ring stroke and all five labels.
   */
  private void showGlucose(float glucoseValue, TimePoint timePoint) {
    GlucoseLevel glucoseLevel =
        GlucoseLevel.getGlucoseColorTypeByValue(glucoseValue, timePoint);
    // Float string conversion is used, so 7 shows as "7.0" and 5.6 as "5.6".
    valueText.setText(glucoseValue + "");
    GradientDrawable background = (GradientDrawable) strokeView.getBackground();
    // The ring stroke is 8 dp converted to pixels for the current screen density, drawn on the
    // GradientDrawable background of the stroke view.
    background.setStroke(DensityUtils.dpToPx(MyApplication.instance,8), glucoseLevel.getColor(MyApplication.instance));
    valueText.setTextColor(glucoseLevel.getColor(MyApplication.instance));
    titleText.setTextColor(glucoseLevel.getColor(MyApplication.instance));
    descriptionText.setTextColor(glucoseLevel.getColor(MyApplication.instance));
    unitText.setTextColor(glucoseLevel.getColor(MyApplication.instance));
    descriptionText.setText(timePoint.getDescription());
    levelText.setTextColor(glucoseLevel.getColor(MyApplication.instance));
    levelText.setText(glucoseLevel.getDescription(MyApplication.instance));
  }

  /**
   * Computes the panel's center in screen coordinates, then animates translation by the difference
   * to (endX, endY) while scaling to 20%. Example: a panel at (100, 400) sized 600×300 has its
   * center at (400, 550). With an end point of (50, 1200), translationX runs from 0 to −350 and
   * translationY from 0 to 650.
   */
  private void startAnimation(final float endX, final float endY) {

    int[] location = new int[2];
    resultView.getLocationOnScreen(location);
    // Integer division drops the half pixel for odd sizes; for example, a width of 601 gives 300.
    int halfWidth = resultView.getWidth() / 2;
    int halfHeight = resultView.getHeight() / 2;
    final float startX = location[0] + halfWidth;
    final float startY = location[1] + halfHeight;
    LogUtils.log("testView", "view--->getWidth:" + resultView.getWidth()
        + "view--->getHeight:" + resultView.getHeight());
    LogUtils.log("testView", "view--->startX:" + startX
        + "view--->startY:" + startY);
    LogUtils.log("testView", "view--->endX:" + endX
        + "view--->endY:" + endY);
    translateXAnimator = ObjectAnimator.ofFloat(resultView, "translationX",
        0, endX - startX);

    translateYAnimator =
        ObjectAnimator.ofFloat(resultView, "translationY",
            0, endY - startY);

    scaleXAnimator = ObjectAnimator.ofFloat(resultView, "scaleX", 1f, 0.2f);

    scaleYAnimator = ObjectAnimator.ofFloat(resultView, "scaleY", 1f, 0.2f);

    // Only this listener ends the sequence. It restores translation and scale so the panel is back
    // in place, then dismisses the dialog.
    translateXAnimator.addListener(new AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {

        resultView.setTranslationX(0f);
        resultView.setTranslationY(0f);
        resultView.setScaleX(1f);
        resultView.setScaleY(1f);
        resultView.requestLayout();
        GlucoseResultDialog.this.dismiss();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    scaleYAnimator.addListener(new AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
    valueAnimator.setDuration(1500L);
    valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {

        int currentValue = (Integer) animation.getAnimatedValue();
      }
    });

    AnimatorSet animatorSet = new AnimatorSet();

    // Both play chains start at the same moment, so scaling, translation and the value animator
    // run in parallel for 1500 ms each.
    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
    animatorSet.play(translateXAnimator)
        .with(translateYAnimator)
        .with(valueAnimator)
        .with(scaleYAnimator);

    // Decelerate makes the panel move fast at first and settle into the target.
    translateXAnimator.setInterpolator(new DecelerateInterpolator());
    translateYAnimator.setInterpolator(new DecelerateInterpolator());
    scaleXAnimator.setInterpolator(new DecelerateInterpolator());
    scaleYAnimator.setInterpolator(new DecelerateInterpolator());
    long duration = 1500L;
    scaleXAnimator.setDuration(duration);
    scaleYAnimator.setDuration(duration);
    translateXAnimator.setDuration(duration);
    translateYAnimator.setDuration(duration);

    Handler handler = new Handler(Looper.getMainLooper());

    // The set starts one second after this point, leaving the result readable before it moves.
    // Added to the earlier 100 ms delay, motion begins about 1.1 s after the first pre-draw.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        animatorSet.start();
      }
    }, 1000);
  }

  /**
   * Running animators are cancelled before the base class handles the dismissal.
   */
  @Override public void onDismiss(DialogInterface dialog) {

    cancelAnimations();
    super.onDismiss(dialog);
  }

  private void cancelAnimations() {

    // Each field is null-checked because the dialog can be dismissed before startAnimation has
    // created the animators.
    if (translateXAnimator != null && translateXAnimator.isRunning()) {
      translateXAnimator.cancel();
    }

    if (translateYAnimator != null && translateYAnimator.isRunning()) {
      translateYAnimator.cancel();
    }

    if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
      scaleXAnimator.cancel();
    }

    if (scaleYAnimator != null && scaleYAnimator.isRunning()) {
      scaleYAnimator.cancel();
    }
  }
}
