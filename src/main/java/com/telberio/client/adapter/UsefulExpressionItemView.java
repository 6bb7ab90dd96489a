/*
 * List item view for a useful expression in the chat quick-reply list. It inflates
 * item_chat_quickly_chat into itself and shows the expression's text. It exposes the row's
 * CheckBox through Checkable so a list can check, uncheck or toggle the item.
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
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.adapter.ItemView;

public class UsefulExpressionItemView extends ItemView<UsefulExpression> implements Checkable {

    private SimpleDraweeView imageView;
    private TextView tvText;
    private CheckBox cbCheckbox;

    public UsefulExpressionItemView(Context context) {
        this(context, null);
    }

    public UsefulExpressionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so the child views exist before setModel or
        // the Checkable methods run.
        initUi();
    }


    public void initUi() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_chat_quickly_chat, this, true);

        imageView = (SimpleDraweeView) findViewById(R.id.item_image);
        tvText = (TextView) findViewById(R.id.item_text);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_option);
    }

    @Override
    public void setModel(UsefulExpression model) {
        // Only the text field of the model is shown in the row.
        tvText.setText(model.text);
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
