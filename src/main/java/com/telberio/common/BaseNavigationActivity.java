package com.telberio.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen with the navigation bar above its own layout. The left button closes the screen until
 * a subclass sets its own listener.
 */
public class BaseNavigationActivity extends BaseActivity {
    /**
     * Given by the subclass's constructor and inflated into the stub during onCreate.
     */
    private final int layoutRes;
    private NavigationBar navigationBar;
    private View rightButton;

    public BaseNavigationActivity(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the stub can be found. The stub is inflated before a
        // subclass's onCreate looks up its own views after calling super.
        setContentView(LayoutRes.activity_base2);
        ViewStub content = (ViewStub) findViewById(ViewIds.wepay_content_view_stub);
        content.setLayoutResource(layoutRes);
        // A ViewStub inflates only once, so this runs once per screen.
        content.inflate();
        navigationBar = (NavigationBar) findViewById(ViewIds.navigation_bar);
        // Closing the screen is the default. setLeftButtonClickedListener replaces it.
        navigationBar.setLeftButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * navigationBar exists only after onCreate, so the title setters must not be called earlier.
     */
    public void setNavigationTitle(String title) {
        navigationBar.setTitle(title);
    }

    public void setNavigationTitle(int titleId) {
        navigationBar.setTitle(titleId);
    }

    public void setLeftButtonClickedListener(View.OnClickListener listener) {
        navigationBar.setLeftButtonClickedListener(listener);
    }

    public void setLeftButtonVisibility(boolean visible) {
        navigationBar.setLeftButtonVisibility(visible);
    }

    public void setRightButtonVisibility(boolean visible) {
        navigationBar.setRightViewVisibility(visible);
    }

    /**
     * The right button as an icon; its clicks come with the id right_button.
     */
    public void setRightButton(int iconRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(this);
        icon.setId(ViewIds.right_button);
        icon.setImageResource(iconRes);
        showRightButton(icon);
        setRightClickedListener(listener);
    }

    /**
     * The right button as a word; its clicks come with the id top_right.
     */
    public void setRightText(String text) {
        TextView word = new TextView(this);
        word.setId(ViewIds.top_right);
        word.setText(text);
        word.setTextColor(getResources().getColor(ColorRes.white));
        showRightButton(word);
    }

    private void showRightButton(View button) {
        // The right slot holds one view. A new button replaces the old one.
        navigationBar.getRightView().removeAllViews();
        navigationBar.getRightView().addView(button);
        rightButton = button;
    }

    public void setRightClickedListener(View.OnClickListener listener) {
        // Needs an earlier setRightButton or setRightText. setRightText sets no listener, so its
        // caller adds one here.
        rightButton.setOnClickListener(listener);
    }
}
