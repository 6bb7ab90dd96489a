/*
 * Lists the user's stored phrases, lets them check some, and returns them to the caller as one
 * comma-joined string under "useful_expression". Phrases come from GlucoseDataManager's cache;
 * when the cache is empty, they are fetched from the server and then cached. The add and delete
 * buttons open other activities, and after either returns OK the list is reloaded from the same
 * cache, so those screens must update it.
 */
package com.telberio.client.measure.glucose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.R;
import com.telberio.client.adapter.UsefulExpressionItemView;
import com.telberio.client.http.GetUsefulExpressionRequest;
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.adapter.ItemAdapter;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import java.util.List;

/**
 * 常用语
 */

public class UsefulExpressionsLisActivity extends BaseNavigationActivity implements View.OnClickListener {
    //常用语列表
    ItemAdapter<UsefulExpression> adapter;
    private ListView listView;

    public UsefulExpressionsLisActivity() {
        super(R.layout.useful_expressions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter has to exist before loadExpressions hands it items.
        initViews();

        loadExpressions();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        // Each row is drawn by UsefulExpressionItemView.
        adapter = new ItemAdapter<>(this.getApplicationContext(), UsefulExpressionItemView.class);
        listView.setAdapter(adapter);
        setNavigationTitle(getString(R.string.useful_expression));
        // The "done" text on the navigation bar reports clicks through the top_right case in
        // onClick.
        setRightText(getString(R.string.done));
        setRightClickedListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
    }

    private void loadExpressions() {
        //如果全局中的常用语列表为0，则要重新从服务器加载
        if (GlucoseDataManager.getInstance().getUsefulExpressions().isEmpty()) {
            LoadingDialog.show(this, this.getString(R.string.loading_data));
            final GetUsefulExpressionRequest request = new GetUsefulExpressionRequest(new Response.Listener<List<UsefulExpression>>() {
                @Override
                public void onResponse(final List<UsefulExpression> result) {
                    onExpressionsLoaded(result);
                }

                public void onExpressionsLoaded(final List<UsefulExpression> result) {
                    LoadingDialog.dismiss();
                    // The fetched list fills the adapter and also replaces the shared cache, so
                    // later visits skip the request.
                    adapter.setItems(result);
                    GlucoseDataManager.getInstance().setUsefulExpressions(result); //保存至全局变量

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    LoadingDialog.dismiss();
                    // On failure, the list stays empty and the cache is unchanged, so the next
                    // visit tries again.
                    ToastUtils.show(getApplicationContext(), error.getMessage());
                }
            });
            VolleyRequestSender.getInstance(this.getApplicationContext()).send(request);
        } else {
            adapter.setItems(GlucoseDataManager.getInstance().getUsefulExpressions());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.top_right:
                if (listView.getCheckItemIds().length >= 0) {
                    String contents = "";
                    // Each checked item id is used as an adapter position. Example: checked ids 0
                    // and 2 with texts "A" and "C" give "A,C", and with nothing checked an empty
                    // string is returned with RESULT_OK.
                    for (int i = 0; i < listView.getCheckItemIds().length; i++) {  //将选择的常用语组合成字符串
                        contents += adapter.getItem((int) listView.getCheckItemIds()[i]).text;
                        if (i != (listView.getCheckItemIds().length - 1)) contents += ",";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("useful_expression", contents);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.add:
                // Request codes 1 and 2 both lead to the same reload in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), DefineUsefulExpressionActivity.class), 1);
                break;
            case R.id.delete:
                startActivityForResult(new Intent(getApplicationContext(), DeleteUsefulExpressionActivity.class), 2);
                break;
            default:
                break;
        }
    }

    /**
     * 返回Activity结果响应
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both cases re-read the shared cache, so a cancelled add or delete leaves the list
            // untouched.
            switch (requestCode) {
                case 1:
                    //更新常用语列表
                    adapter.setItems(GlucoseDataManager.getInstance().getUsefulExpressions());
                    break;
                case 2:
                    //更新常用语列表
                    adapter.setItems(GlucoseDataManager.getInstance().getUsefulExpressions());
                    break;
            }
        }
    }
}
