/*
 * Dialog that shows an oxygen saturation value and a heart rate, colors each by its level, then
 * shrinks the result card, flies it toward a given screen point and dismisses itself. onCreateView
 * binds the arguments and registers a pre-draw listener; the first pre-draw posts a start 100 ms
 * later, startFlyAnimation builds the animators and posts their start 1000 ms later, and the
 * listener on the horizontal translation dismisses when it ends. animatedCard and animationStarted
 * are package-visible so those helper classes can reach them, and onDismiss cancels the stored
 * animators that are still running.
 */
package com.telberio.client.measure.glucose;

import base.BaseDialogFragment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.HeartRateLevel;
import com.telberio.common.model.OxygenLevel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.LogUtils;
import com.galdarel.zkyutils.utils.StringUtils;

public class OxygenResultDialog extends BaseDialogFragment {
    /**
     * Set by the pre-draw listener on its first call so the animation is scheduled once although
     * onPreDraw runs before every frame.
     */
    boolean animationStarted;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator translationXAnimator;
    private ObjectAnimator translationYAnimator;

    private TextView oxygenLabel;

    private TextView oxygenDescription;
    private TextView heartRateDescription;
    private TextView oxygenValueText;
    private TextView heartRateLabel;
    private TextView heartRateValueText;
    private TextView heartRateTitle;
    private View oxygenCard;
    private View heartRateCard;
    /**
     * The container that is moved and scaled; FlyBackAnimatorListener restores it before
     * dismissing.
     */
    View animatedCard;

    public OxygenResultDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // Outside taps do not cancel, so the dialog normally closes at the end of the fly
        // animation.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_oxygen_result, container);

        oxygenLabel = (TextView) view.findViewById(R.id.oxygen_label);
        oxygenValueText = (TextView) view.findViewById(R.id.oxygen_value);
        heartRateLabel = (TextView) view.findViewById(R.id.heart_rate_label);
        heartRateValueText = (TextView) view.findViewById(R.id.heart_rate_value_text);
        heartRateTitle = (TextView) view.findViewById(R.id.heart_rate_title);

        oxygenCard = view.findViewById(R.id.oxygen_card);
        heartRateCard = view.findViewById(R.id.heart_rate_card);
        animatedCard = view.findViewById(R.id.animated_card_container);

        heartRateDescription = (TextView) view.findViewById(R.id.heart_rate_description);
        oxygenDescription = (TextView) view.findViewById(R.id.oxygen_description);

        // The arguments bundle must be set; missing keys read as 0 for both values and 0.0 for the
        // end coordinates, following Bundle defaults.
        Bundle args = getArguments();
        int oxygenValue = args.getInt("oxygen_value");
        int heartRate = args.getInt("heart_rate_value");

        float endX = args.getFloat("endX");
        float endY = args.getFloat("endY");

        OxygenLevel oxygenLevel = OxygenLevel.getLevelByValue(oxygenValue);
        HeartRateLevel heartRateLevel = HeartRateLevel.getLevelByValue(heartRate);

        bindResults(oxygenValue, oxygenLevel, heartRate, heartRateLevel);

        // Registered on oxygenCard so startFlyAnimation runs only after the card is laid out,
        // which getWidth and getLocationOnScreen need.
        oxygenCard.getViewTreeObserver().addOnPreDrawListener(new ResultPreDrawListener(this, endX, endY));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);

        // Stretches the window to the full display width while keeping its current height.
        getDialog().getWindow().setLayout(dpMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void bindResults(int oxygenValue, OxygenLevel oxygenLevel, int heartRate, HeartRateLevel heartRateLevel) {
        oxygenLabel.setTextColor(getResources().getColor(oxygenLevel.getColorResourcesId()));
        oxygenValueText.setTextColor(getResources().getColor(oxygenLevel.getColorResourcesId()));
        // For 97 this gives "97%", and the span covers only index 2 to 3, the percent sign, at 18
        // dp.
        String oxygenValueStr = oxygenValue + "%";
        SpannableString spanStr = new SpannableString(oxygenValueStr);
        spanStr.setSpan(new AbsoluteSizeSpan(18, true), spanStr.length() - 1, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oxygenValueText.setText(spanStr);

        heartRateLabel.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateValueText.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateTitle.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateValueText.setText(heartRate + "");

        oxygenDescription.setTextColor(getResources().getColor(oxygenLevel.getColorResourcesId()));
        heartRateDescription.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));

        oxygenDescription.setText(StringUtils.getFormattedString(getActivity(), R.string.format_result_description, getResources().getString(oxygenLevel.getDescriptionResourcesId())));
        heartRateDescription.setText(getResources().getString(heartRateLevel.getDescriptionResourcesId()));

        // Card backgrounds must be GradientDrawable instances or this cast throws; the stroke is 8
        // dp in the level color.
        GradientDrawable oxygen_bg = (GradientDrawable) oxygenCard.getBackground();
        oxygen_bg.setStroke(DensityUtils.dpToPx(MyApplication.instance, 8.0f), getResources().getColor(oxygenLevel.getColorResourcesId()));

        GradientDrawable heart_bg = (GradientDrawable) heartRateCard.getBackground();
        heart_bg.setStroke(DensityUtils.dpToPx(MyApplication.instance, 8.0f), getResources().getColor(heartRateLevel.getColorResourcesId()));
    }

    protected void startFlyAnimation(float endX, float endY) {
        int[] location = new int[2];

        oxygenCard.getLocationOnScreen(location);

        // Integer halves of width and height: a card at x 40 with width 301 gives startX 40 + 150
        // = 190.
        float startX = location[0] + oxygenCard.getWidth() / 2;
        float startY = location[1] + oxygenCard.getHeight() / 2;

        LogUtils.log("testView", "view--->getWidth:" + oxygenCard.getWidth() + "view--->getHeight:" + oxygenCard.getHeight());
        LogUtils.log("testView", "view--->startX:" + startX + "view--->startY:" + startY);
        LogUtils.log("testView", "view--->endX:" + endX + "view--->endY:" + endY);

        // Offsets are end point minus card center, so with startX 190 and endX 900 the card
        // translates from 0 to 710 pixels.
        translationXAnimator = ObjectAnimator.ofFloat(animatedCard, "translationX", 0.0f, endX - startX);
        translationYAnimator = ObjectAnimator.ofFloat(animatedCard, "translationY", 0.0f, endY - startY);
        scaleXAnimator = ObjectAnimator.ofFloat(animatedCard, "scaleX", 1.0f, 0.2f);
        scaleYAnimator = ObjectAnimator.ofFloat(animatedCard, "scaleY", 1.0f, 0.2f);

        translationXAnimator.addListener(new FlyBackAnimatorListener(this));
        scaleYAnimator.addListener(new EmptyAnimatorListener(this));

        // Counts 255 down to 0 over 1500 ms alongside the translations.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(1500L);

        alphaAnimator.addUpdateListener(new ResultAnimatorUpdateListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        // Scale runs first for 1500 ms; translation and alpha start after scale-Y ends and take
        // another 1500 ms, so the card stops about 3 s after the set starts.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.play(translationXAnimator).with(translationYAnimator).with(alphaAnimator).after(scaleYAnimator);

        translationXAnimator.setInterpolator(new DecelerateInterpolator());
        translationYAnimator.setInterpolator(new DecelerateInterpolator());
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());

        scaleXAnimator.setDuration(1500L);
        scaleYAnimator.setDuration(1500L);

        translationXAnimator.setDuration(1500L);
        translationYAnimator.setDuration(1500L);

        // With the 100 ms pre-draw delay and this 1000 ms delay, dismissal comes roughly 4.1 s
        // after the card first draws.
        new Handler(Looper.getMainLooper()).postDelayed(new StartAnimatorSetRunnable(this, animatorSet), 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling first means the stored translation and scale animators stop changing the card
        // once dismissal begins.
        cancelAnimations();
        super.onDismiss(dialog);
    }

    /**
     * Each animator is checked for null because startFlyAnimation may never have run, and only
     * running ones are cancelled.
     */
    private void cancelAnimations() {
        if (translationXAnimator != null && translationXAnimator.isRunning()) {
            translationXAnimator.cancel();
        }

        if (translationYAnimator != null && translationYAnimator.isRunning()) {
            translationYAnimator.cancel();
        }

        if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
            scaleXAnimator.cancel();
        }

        if (scaleYAnimator != null && scaleYAnimator.isRunning()) {
            scaleYAnimator.cancel();
        }
    }
}
