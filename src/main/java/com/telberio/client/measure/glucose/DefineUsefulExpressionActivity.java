/*
 * Lets the user type a new useful expression, checks it, and posts it to the server, returning
 * RESULT_OK to the caller once it is saved. Input is filtered by byte length, and each edit
 * refreshes the enabled state of the submit button and a counter label. On submit the trimmed text
 * is rejected if it is blank or matches an entry already in the list held by GlucoseDataManager.
 * Otherwise a create request is sent, and on success the returned expression is appended to that
 * shared list before the activity finishes.
 */
package com.telberio.client.measure.glucose;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.http.CreateUsefulExpressionRequest;
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.ByteLengthFilter;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

/**
 * 定义常用语
 */
public class DefineUsefulExpressionActivity extends BaseNavigationActivity implements TextWatcher, View.OnClickListener {

    /**
     * Limit passed both to the input filter and to the counter label as its maximum.
     */
    private int maxLength = 20;
    private EditText expressionInput;
    private View submitButton;
    private TextView countLabel;

    public DefineUsefulExpressionActivity() {
        super(R.layout.activity_define_useful_expression);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expressionInput = (EditText) findViewById(R.id.expression_input);
        submitButton = findViewById(R.id.define_submit_button);
        countLabel = (TextView) findViewById(R.id.count_text);

        submitButton.setOnClickListener(this);

        setNavigationTitle(getString(R.string.vs_new_useful_expression));

        expressionInput.setFilters(new InputFilter[]{new ByteLengthFilter(maxLength)});
        expressionInput.addTextChangedListener(this);

        // The counter starts at zero out of maxLength before any text is typed.
        countLabel.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.expression_input_hint, 0, maxLength));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.define_submit_button:
                String expressionText = expressionInput.getText().toString().trim();
                // The button is enabled for any non-empty raw text, so whitespace-only input
                // reaches here and is caught after trimming.
                if (StringUtils.isEmpty(expressionText)) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.blank_expression));
                    StringUtils.moveCursorToEnd(expressionInput);
                } else if (isDuplicate(expressionText)) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.duplicated_expression));
                } else {
                    LoadingDialog.show(this, getString(R.string.processing));
                    final CreateUsefulExpressionRequest request =
                            new CreateUsefulExpressionRequest(new Response.Listener<UsefulExpression>() {
                                @Override
                                public void onResponse(UsefulExpression usefulExpression) {
                                    onExpressionCreated(usefulExpression);
                                }

                                public void onExpressionCreated(final UsefulExpression usefulExpression) {
                                    LoadingDialog.dismiss();
                                    // Appends to the shared in-memory list so later duplicate
                                    // checks and the delete screen see the new entry without
                                    // reloading.
                                    GlucoseDataManager.getInstance().getUsefulExpressions().add(usefulExpression);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    LoadingDialog.dismiss();
                                    // On failure the activity stays open with the typed text
                                    // intact, so the user can submit again.
                                    ToastUtils.show(getApplicationContext(), getString(R.string.create_expression_failed));
                                }
                            });
                    // Text and token are filled in after construction and before send, so the
                    // request carries them when it is dispatched.
                    request.text = expressionText;
                    request.token = TokenUtil.getToken(MyApplication.context);
                    VolleyRequestSender.getInstance(getApplicationContext()).send(request);
                }
                break;
        }
    }

    /**
     * Compares the trimmed input against each stored text ignoring case, so "Fasting" counts as a
     * duplicate of "fasting"; an empty list returns false.
     */
    private boolean isDuplicate(String text) {
        for (UsefulExpression hint : GlucoseDataManager.getInstance().getUsefulExpressions()) {
            if (hint.text.equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        submitButton.setEnabled(s.length() > 0);
        expressionInput.removeTextChangedListener(this);
        // The byte count is halved and rounded up by (length + 1) / 2, so 3 bytes display as 2 and
        // 4 bytes also as 2.
        int length = StringUtils.getGbkByteLength(s.toString());
        countLabel.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.expression_input_hint, (length + 1) / 2, maxLength));
        expressionInput.addTextChangedListener(this);
    }
}
