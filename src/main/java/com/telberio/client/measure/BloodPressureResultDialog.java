/*
 * Shows a measured blood pressure and heart rate in a dialog, then shrinks the result, slides it
 * away and dismisses itself. onCreateView reads the values, their levels and a target screen point
 * from the arguments Bundle, and bindResults colours the texts and card borders by level. A
 * pre-draw listener on bpCard schedules startAnimation once, 100 ms after the first pre-draw
 * callback. startAnimation waits another 1000 ms, scales animatedView to 20 % and then moves it
 * toward the target. The end of that move resets the view and calls dismiss, and onDismiss cancels
 * the stored animators still running.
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
import com.telberio.client.measure.bloodPressure.HeartRateLevel;
import com.telberio.common.data.BPLevel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.LogUtils;

public class BloodPressureResultDialog extends BaseDialogFragment {

    /**
     * 显示收缩压的控件 即110排数值的上方的文字显示
     */
    private TextView sbpTitle;
    /**
     *收缩压的实际数值
     */
    private TextView sbpValue;
    /**
     *收缩压单位数值：mmHg
     */
    private TextView sbpUnit;
    /**
     *舒张压的标题
     */
    private TextView dbpTitle;
    /**
     *舒张压的数值
     */
    private TextView dbpValue;
    /**
     *舒张压的数值单位
     */
    private TextView dbpUnit;

    /**
     *心率标题 正常心率
     */
    private TextView heartRateTitle;
    /**
     *心率的实际数值值
     */
    private TextView heartRateValue;
    /**
     *心率值的单位
     */
    private TextView heartRateUnit;

    /**
     * Second heart rate line, showing the text and colour from the heart rate level's description
     * and colour resources.
     */
    private TextView heartRateDescription;

    /**
     * Second blood pressure line, set the same way from the blood pressure level.
     */
    private TextView bpDescription;
    /**
     *左边收缩区域的整个部分的布局
     */
    private View bpCard;
    /**
     *为有下面心率的最下方的整个布局部分
     */
    private View heartRateCard;
    /**
     *整个手机上端椭圆区域
     */
    View animatedView;
    /**
     *动画是否已安排，防止重复触发
     */
    boolean animationScheduled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set; DialogFragment sets that content from the
        // view returned by this method, so the call comes in time here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Outside taps do not close the dialog; the dismiss at the end of the translation
        // animation closes it.
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.blood_pressure_result, container);

        sbpTitle = (TextView) rootView.findViewById(R.id.sbp_description);
        sbpValue = (TextView) rootView.findViewById(R.id.sbp_value);
        sbpUnit = (TextView) rootView.findViewById(R.id.sbp_unit);
        dbpTitle = (TextView) rootView.findViewById(R.id.dbp_description);
        dbpValue = (TextView) rootView.findViewById(R.id.dbp_value);
        dbpUnit = (TextView) rootView.findViewById(R.id.dbp_unit);
        heartRateTitle = (TextView) rootView.findViewById(R.id.heart_rate_description);
        heartRateValue = (TextView) rootView.findViewById(R.id.heart_rate_value);
        heartRateUnit = (TextView) rootView.findViewById(R.id.heart_rate_unit);
        bpCard = rootView.findViewById(R.id.card_bp_value);
        heartRateCard = rootView.findViewById(R.id.card_heart_rate_value);
        animatedView = rootView.findViewById(R.id.animated_view);
        heartRateDescription = (TextView) rootView.findViewById(R.id.heart_rate_description2);
        bpDescription = (TextView) rootView.findViewById(R.id.bp_description2);
        // The arguments must hold all seven keys; a missing int or float reads as 0, while a
        // missing bp_level or rate_level gives null, which bindResults dereferences.
        Bundle bundle = this.getArguments();
        int systolic = bundle.getInt("sbp_value");
        int diastolic = bundle.getInt("dbp_value");
        BPLevel bpLevel = (BPLevel) bundle.getSerializable("bp_level");

        int heartRate = bundle.getInt("heart_rate_value");
        HeartRateLevel heartRateLevel = (HeartRateLevel) bundle.getSerializable("rate_level");

        // Screen coordinates of the point the card's centre travels to; startAnimation turns them
        // into translation offsets.
        final float endX = bundle.getFloat("endX");
        final float endY = bundle.getFloat("endY");

        bindResults(systolic, diastolic, bpLevel, heartRate, heartRateLevel);

        // Waiting for a pre-draw callback means bpCard has been measured and placed, so its size
        // and screen position are real when startAnimation reads them.
        bpCard.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is never removed and runs before every frame; only the
                        // first call gets past this check.
                        if (!animationScheduled) {
                            animationScheduled = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAnimation(endX, endY);
                                }
                            }, 100);
                        }
                        // Returning true lets the current frame draw; false would skip it.
                        return true;
                    }
                });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, and widens the window to the full
        // screen width in pixels while keeping the height from its current attributes.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * The blood pressure texts, the blood pressure description and bpCard's border take the colour
     * of bpLevel; the heart rate texts, their description and heartRateCard's border take the
     * colour of heartRateLevel.
     */
    private void bindResults(int systolic, int diastolic, BPLevel bpLevel, int heartRate, HeartRateLevel heartRateLevel) {
        /*显示收缩压的控件 即110排数值的上方的文字显示*/
        sbpTitle.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        sbpValue.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        sbpUnit.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        dbpTitle.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        dbpValue.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        dbpUnit.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));

        // The concatenation turns the int into its decimal text; passing the int alone would pick
        // the setText(int resId) overload and look it up as a resource.
        sbpValue.setText(systolic + "");
        dbpValue.setText(diastolic + "");

        heartRateTitle.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateValue.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateUnit.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));
        heartRateValue.setText(heartRate + "");

        bpDescription.setTextColor(getResources().getColor(bpLevel.getColorResourcesId()));
        heartRateDescription.setTextColor(getResources().getColor(heartRateLevel.getColorResourcesId()));

        bpDescription.setText(getResources().getString(bpLevel.getDescriptionResourcesId()));
        heartRateDescription.setText(getResources().getString(heartRateLevel.getDescriptionResourcesId()));

        /*设置左边实时血压结果的左边框颜色，随着血压状态显示不同的颜色*/
        ((GradientDrawable) bpCard.getBackground()).setStroke(DensityUtils.dpToPx(MyApplication.context, 8.0F), getResources().getColor(bpLevel.getColorResourcesId()));
        ((GradientDrawable) heartRateCard.getBackground()).setStroke(DensityUtils.dpToPx(MyApplication.context, 8.0F), getResources().getColor(heartRateLevel.getColorResourcesId()));
    }

    /**
     * Kept as fields so cancelAnimations can reach them; they stay null until startAnimation runs.
     */
    private ObjectAnimator translationXAnimator, translationYAnimator;
    private ObjectAnimator scaleXAnimator, scaleYAnimator;

    /**
     * @Description:  开始血压成果页面跳转到最新数据页面的动画
     */
    protected void startAnimation(float endX, float endY) {
        // Worked example: bpCard at screen (40, 300) with size 600 x 400 gives a centre of (340,
        // 500); the halves use integer division before conversion to float.
        int location[] = new int[2];
        bpCard.getLocationOnScreen(location);
        float startX = location[0] + bpCard.getWidth() / 2;
        float startY = location[1] + bpCard.getHeight() / 2;

        // Translation is relative to the view's laid-out position, so the move is the difference;
        // with centre (340, 500) and end (100, 80) the offsets are (-240, -420).
        final float targetX = endX - startX;
        final float targetY = endY - startY;

        LogUtils.log("testView", "view--->getWidth:" + bpCard.getWidth() + "view--->getHeight:" + bpCard.getHeight());
        LogUtils.log("testView", "view--->startX:" + startX + "view--->startY:" + startY);
        LogUtils.log("testView", "view--->endX:" + endX + "view--->endY:" + endY);

        translationXAnimator = ObjectAnimator.ofFloat(animatedView, "translationX", 0, targetX);
        translationYAnimator = ObjectAnimator.ofFloat(animatedView, "translationY", 0, targetY);

        // Scaling about the default centre pivot leaves the view's centre in place, so the later
        // translation still lands that centre on the target point.
        scaleXAnimator = ObjectAnimator.ofFloat(animatedView, "scaleX", 1f, 0.2f);
        scaleYAnimator = ObjectAnimator.ofFloat(animatedView, "scaleY", 1f, 0.2f);

        // Only translationX carries the finishing work; both translations and the alpha animator
        // last 1500 ms and start together in the set, so its end marks the end of the sequence.
        translationXAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing translation and scale returns animatedView to its laid-out state before
                // the dialog goes away.
                animatedView.setTranslationX(0);
                animatedView.setTranslationY(0);
                animatedView.setScaleX(1);
                animatedView.setScaleY(1);
                animatedView.requestLayout();
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleYAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ValueAnimator alphaAnimator =
                ValueAnimator.ofInt(0xff, 0);
        alphaAnimator.setDuration(1500);
        alphaAnimator.addUpdateListener(
                
                new AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                    }
                });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Both translations and the alpha value run together and start after scaleYAnimator, which
        // the after call joins to this group.
        animatorSet.play(translationXAnimator).with(translationYAnimator).
                with(alphaAnimator).after(scaleYAnimator);

        // These settings still apply because the set starts only later, from the posted runnable.
        // The whole sequence ends about 4000 ms after startAnimation is called: a 1000 ms delay, a
        // 1500 ms shrink and a 1500 ms move.
        translationXAnimator.setInterpolator(new DecelerateInterpolator());
        translationYAnimator.setInterpolator(new DecelerateInterpolator());
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());

        scaleXAnimator.setDuration(1500);
        scaleYAnimator.setDuration(1500);
        translationXAnimator.setDuration(1500);
        translationYAnimator.setDuration(1500);

        // Holds the result still for 1000 ms before the shrink begins.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling before super.onDismiss stops any stored animator that is still running when
        // the dialog is closed some other way, such as mid-animation.
        cancelAnimations();
        super.onDismiss(dialog);
    }

    private void cancelAnimations() {
        // Each null check covers a dismissal that happens before startAnimation has created the
        // animators.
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
