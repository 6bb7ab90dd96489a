/*
 * Shows a full-screen, swipeable series of images the first time the app runs at a given version
 * code, and otherwise goes straight to the subclass's main screen. onCreate compares the installed
 * version code with the one stored in preferences. When the installed one is higher, it shows the
 * pager layout, builds an adapter over the images the subclass supplies, and stores the new code,
 * so the guide appears once per install or upgrade. Tapping the last page calls
 * onGuidanceFinished, and subclasses decide what happens then.
 */
package com.telberio.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.telberio.common.prefs.PreferenceHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.galdarel.zkyutils.utils.DensityUtils;

public abstract class GuidanceActivity extends EaseBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int curVersion = DensityUtils.getVersionCode(this);
        // A stored default of 0 makes a fresh install always qualify. For example, version 5
        // against stored 0 shows the guide, and once 5 is stored, 5 > 5 is false and the main
        // screen opens.
        if (curVersion > PreferenceHelper.getInstance(getApplicationContext()).getInt("CUR_VERSION_CODE", 0)) { // 第一次使用 或升级后第一次进入
            // The layout must be set before showGuidance, because that method looks up the pager
            // and indicator views inside it.
            setContentView(LayoutRes.viewstub_guidance_viewpage);
            showGuidance();
            // The version is saved as soon as the guide is shown, not when it is finished, so
            // leaving partway through does not show it again.
            PreferenceHelper.getInstance(getApplicationContext()).putInt("CUR_VERSION_CODE", curVersion);
        } else {
            // No layout is set on this path. The subclass is expected to move on to another
            // screen.
            startMainActivity();
        }
    }

    private void showGuidance() {
        ViewPager vPager = (ViewPager) findViewById(ViewIds.vPager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(ViewIds.indicator);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            // The images are fetched once, when the adapter is created, and the array length fixes
            // the page count.
            int[] images = getGuidanceImages();

            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                // Only the first page is stretched to fill the pager. The other pages keep their
                // aspect ratio, centred.
                view.setScaleType(position == 0 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE);
                view.setImageResource(images[position]);
                // Only the final page reacts to taps. With a single image, page 0 is both
                // stretched and tappable.
                if (position == images.length - 1) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGuidanceFinished();
                        }
                    });
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This works because instantiateItem returns the ImageView itself as the page key,
                // which is also why isViewFromObject can compare by identity.
                container.removeView((View) object);
            }
        };
        vPager.setAdapter(pagerAdapter);
        indicator.setViewPager(vPager);
    }

    public abstract void startMainActivity();

    public abstract int[] getGuidanceImages();

    public abstract void onGuidanceFinished();
}
