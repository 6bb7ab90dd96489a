/*
 * Lists the shared useful expressions with checkable rows and deletes the checked ones on the
 * server in one request. The adapter is filled from the list held by GlucoseDataManager. On
 * submit, each checked id is used as an index into that same list to collect the expressions and
 * their server ids. Those expressions are removed from the shared list only after the server
 * succeeds, and then RESULT_OK is set and the activity finishes. On failure the list is left
 * unchanged and the error message is shown.
 */
package com.telberio.client.measure.glucose;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.adapter.DeleteUsefulExpressionItemView;
import com.telberio.client.http.DeleteUsefulExpressionRequest;
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.adapter.ItemAdapter;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除常用语
 */
public class DeleteUsefulExpressionActivity extends BaseNavigationActivity implements View.OnClickListener {
    private ItemAdapter<UsefulExpression> expressionAdapter;
    private ListView expressionList;

    public DeleteUsefulExpressionActivity() {
        super(R.layout.activity_delete_useful_expression);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.expression_delete_title));
        findViewById(R.id.delete_submit_button).setOnClickListener(this);
        expressionList = (ListView) findViewById(R.id.useful_expression_list);
        expressionAdapter = new ItemAdapter<UsefulExpression>(getApplicationContext(), DeleteUsefulExpressionItemView.class);
        expressionList.setAdapter(expressionAdapter);
        List<UsefulExpression> expressions = GlucoseDataManager.getInstance().getUsefulExpressions();
        // Rows are filled from the shared list, and onClick maps each checked id back to an entry
        // by using it as an index into that list, so the two must stay in the same order.
        expressionAdapter.setItems(expressions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_submit_button:
                long[] checkedItemIds = expressionList.getCheckItemIds();
                // With nothing checked, a hint is shown and no request is sent.
                if (checkedItemIds.length < 1) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.expression_no_item_select));
                    return;
                }
                //本地记录选中删除项目。
                final List<Long> selectedIds = new ArrayList<Long>();
                final List<UsefulExpression> selectedExpressions = new ArrayList<UsefulExpression>();
                selectedExpressions.add(GlucoseDataManager.getInstance().getUsefulExpressions().get((int) checkedItemIds[0]));
                // Each checked id is cast to int and looked up in the shared list; its server id
                // goes into the request, and the object itself is kept for local removal.
                for (long pos : checkedItemIds) {
                    selectedExpressions.add(GlucoseDataManager.getInstance().getUsefulExpressions().get((int) pos));
                    selectedIds.add(GlucoseDataManager.getInstance().getUsefulExpressions().get((int) pos).id);
                }
                LoadingDialog.show(this, getString(R.string.processing));
                DeleteUsefulExpressionRequest deleteUsefulExpressionRequest = new DeleteUsefulExpressionRequest(new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        LoadingDialog.dismiss();
                        // The shared list is changed only after the server confirms, so a failed
                        // request leaves local and remote data in step.
                        GlucoseDataManager.getInstance().getUsefulExpressions().removeAll(selectedExpressions);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingDialog.dismiss();
                        ToastUtils.show(getApplicationContext(), error.getMessage());
                    }
                });
                deleteUsefulExpressionRequest.token = TokenUtil.getToken(MyApplication.context);
                // All selected server ids go in a single request.
                deleteUsefulExpressionRequest.id = selectedIds;
                VolleyRequestSender.getInstance(getApplicationContext()).send(deleteUsefulExpressionRequest);
                break;
        }
    }
}
