/*
 * Shows Bluetooth connection progress as an icon flanked by two side images, all inflated from a
 * fixed layout into this LinearLayout. The three drawables come from XML attributes, and each
 * falls back to a bundled mipmap when absent. setStatus maps a MeasureState onto three actions.
 * Connecting starts a frame animation with both side images visible. Connected stops it, shows the
 * idle drawable and hides the side images. None only stops the animation.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.MeasureState;

public class BluetoothConnectView extends LinearLayout {
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable idleDrawable;

    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView icon;
    private AnimationDrawable animation;

    public BluetoothConnectView(Context context) {
        this(context, null);

    }


    public BluetoothConnectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothConnectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before initViews, whose findViewById calls look up children of this
        // layout.
        inflate(context, R.layout.view_bluetooth_connect, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bluetooth_connect_view);
        // Each drawable may be null when the layout omits it.
        leftDrawable = typedArray.getDrawable(R.styleable.bluetooth_connect_view_left_drawable);
        rightDrawable = typedArray.getDrawable(R.styleable.bluetooth_connect_view_right_drawable);
        idleDrawable = typedArray.getDrawable(R.styleable.bluetooth_connect_view_idle_drawable);
        typedArray.recycle();
        initViews();
    }


    private void initViews() {
        icon = (ImageView)findViewById(R.id.icon);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightImage = (ImageView) findViewById(R.id.right_image);
        if (leftDrawable == null) {
            leftDrawable = getResources().getDrawable(R.mipmap.ic_bluetooth_left);
        }

        if (rightDrawable == null) {
            rightDrawable = getResources().getDrawable(R.mipmap.ic_bluetooth_right);
        }

        if (idleDrawable == null) {
            idleDrawable = getResources().getDrawable(R.mipmap.ic_bluetooth_idle);
        }

        // The icon is not set here; idleDrawable first appears when showConnected runs, and until
        // then the icon keeps what the inflated layout gives it.
        leftImage.setImageDrawable(leftDrawable);
        rightImage.setImageDrawable(rightDrawable);
    }

    public void setStatus(MeasureState st) {
        switch (st) {
            case NONE:
                stopAnimation();
                break;
            case CONNECTING:
                startAnimation();
                break;
            case CONNECTED:
                showConnected();
                break;
            // Measuring and any other state leave the current display unchanged.
            case MEASUREING:
                break;
            default:
                break;
        }
    }

    public void startAnimation() {
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.anim_bluetooth_connecting);
        // The cast relies on the resource inflating to an AnimationDrawable. The reference is kept
        // so that stopAnimation and showConnected can stop it later.
        animation = ((AnimationDrawable) icon.getDrawable());
        animation.start();
    }

    public void stopAnimation(){
        // This is null until startAnimation has run once, so stopping before any connection
        // attempt does nothing. Stopping leaves the last frame and the side images in place.
        if (animation != null) {
            animation.stop();
        }
    }

    public void showConnected() {
        stopAnimation();
        icon.setImageDrawable(idleDrawable);
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

}
