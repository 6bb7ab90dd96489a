/*
 * Hosts a WebView inside the navigation layout, and makes the toolbar's left button, the hardware
 * back key and a JavaScript-callable goBack all step back through the page history first. Each of
 * these goes back one page while WebView history exists and otherwise leaves. The toolbar button
 * and the script call close the activity; the back key defers to the superclass. The webView field
 * is assigned in onCreate, so none of these paths may run before it.
 */
package com.telberio.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galdarel.zkyutils.utils.WebViewUtils;

public class WebActivity extends BaseNavigationActivity {
    public WebView webView;

    public WebActivity() {
        // The layout resource is passed up to the superclass, which is expected to inflate it,
        // since onCreate looks up web_view inside it.
        super(LayoutRes.activity_my_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(ViewIds.web_view);
        // The WebView is configured before the click listener is attached, so the first tap
        // already finds it set up.
        WebViewUtils.setupWebView(getApplicationContext(), webView, true);
        // 为按钮设置点击进行返回效果
        setLeftButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果WebView能进行后退
                if (webView.canGoBack()) {
                    webView.goBack();
                    // 后退
                } else {
                    finish();
                    // 否则finish当前页面
                }
            }
        });
    }

    // JS调用本地方法的支持,这里主要实现返回功能
    @JavascriptInterface
    public void goBack() {
        // WebView calls JavaScript-interface methods on a background thread, so the history check
        // and navigation are posted to the view's UI thread.
        webView.post(new Runnable() {// 在UI线程里执行任务
            public void run() {

                if (webView.canGoBack()) {
                    webView.goBack();
                    // 后退
                } else {
                    finish();
                    // 否则finish当前页面
                }
            }
        });
    }

    // 按下返回键时,若WebView能后退则返回上一页,而不是直接退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is consumed only when there is history. On the first page it falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // 后退
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
