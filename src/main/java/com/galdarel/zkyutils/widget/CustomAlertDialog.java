package com.galdarel.zkyutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarel.zkyutils.StringResources;
import com.galdarel.zkyutils.utils.DensityUtils;

/**
 * A message with a positive button and, unless the style is {@link DisplayStyle#POSITIVE}, a
 * cancel button that closes the dialog.
 */
public class CustomAlertDialog extends Dialog {

    public enum DisplayStyle {
        POSITIVE, BOTH
    }

    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android does not accept window features after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // For example, 32 px at density 2.
        int padding = DensityUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        // Default labels. setPositiveButton replaces the positive one.
        negativeButton.setText(StringResources.cancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(negativeButton);
        positiveButton = new Button(context);
        positiveButton.setText(StringResources.confirm);
        // Has no listener until setPositiveButton, so a tap before then neither acts nor closes
        // the dialog.
        buttons.addView(positiveButton);
        content.addView(buttons);
        setContentView(content);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setDisplayStyle(DisplayStyle style) {
        // Any style other than POSITIVE shows the cancel button.
        negativeButton.setVisibility(style == DisplayStyle.POSITIVE ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener replaces any earlier one and does not close the dialog. It must call dismiss
     * itself.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
