/*
 * Shows a promotion page in a WebView inside a navigation-bar screen. onCreate reads the page
 * address and title from the launching Intent and configures the WebView through initWebSettings
 * before the first load. It then loads the address with the stored token appended as a query
 * parameter. The navigation bar's left button and the hardware back key both step back through the
 * WebView history first, and leave the screen only when no earlier page remains.
 */
package com.telberio.client.promotions;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telberio.client.R;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.prefs.TokenUtil;

public class PromotionsActivity extends BaseNavigationActivity {
    WebView webView;

    public PromotionsActivity() {
        super(R.layout.activity_promotions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Address and title both come from Intent extras set by whoever starts this screen.
        String promotionsUrl = getIntent().getStringExtra("promotions_url");

        setNavigationTitle(getIntent().getStringExtra("promotions_title"));

        webView = (WebView) findViewById(R.id.web_view);

        initWebSettings();

        // initWebSettings has already run, so even the first page gets JavaScript, DOM storage and
        // the link-handling client. Example: an extra of "p/a" with token "t1" loads
        // "p/a?token=t1".
        webView.loadUrl(promotionsUrl + "?token=" + TokenUtil.getToken(getApplication()));

        // Mirrors onKeyDown: one page back while history exists, otherwise the screen closes.
        setLeftButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {  // 返回上一页面
                    webView.goBack();
                }
                else {
                    finish();
                }
            }
        });
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // Database and app cache share one private app directory called "database", which getDir
        // creates if it is absent.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setDatabaseEnabled(true);

        // Cookies are accepted process-wide; third-party cookies can only be set per WebView from
        // Lollipop on, hence the version check.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webSettings.setGeolocationEnabled(true);

        // Loading every followed link in this same WebView keeps navigation on this screen and
        // builds the history that both back handlers walk. Returning true tells the WebView the
        // load is already handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Back with history goes one page back and consumes the event; any other key, or back with
        // no history left, is passed to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
