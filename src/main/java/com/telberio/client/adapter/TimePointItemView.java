/*
 * List item view for a time point given as a plain string. It inflates item_quickly_add into
 * itself, shows the string, and exposes the row's CheckBox through Checkable so a list can check,
 * uncheck or toggle the item.
 */
package com.telberio.client.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telberio.client.R;
import com.telberio.common.adapter.ItemView;

public class TimePointItemView extends ItemView<String> implements Checkable {

    private SimpleDraweeView imageView;
    private TextView tvText;
    private CheckBox cbCheckbox;

    public TimePointItemView(Context context) {
        this(context, null);
    }

    public TimePointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the child views are found before setModel or the
        // Checkable methods are called.
        initUi();
    }


    public void initUi() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_quickly_add, this, true);

        imageView = (SimpleDraweeView) findViewById(R.id.item_image);
        tvText = (TextView) findViewById(R.id.item_text);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_option);
    }

    @Override
    public void setModel(String model) {
        // The whole model string is shown as the row's text.
        tvText.setText(model);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        super.setIsSelected(isSelected);
    }

    @Override
    public void setChecked(boolean checked) {
        // Checked state is kept only in the CheckBox, so isChecked reflects the last setChecked,
        // toggle or user tap.
        cbCheckbox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return cbCheckbox.isChecked();
    }

    @Override
    public void toggle() {
        cbCheckbox.toggle();
    }
}
