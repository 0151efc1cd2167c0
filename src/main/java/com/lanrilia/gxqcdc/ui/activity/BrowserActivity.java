package com.lanrilia.gxqcdc.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class BrowserActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        TextView title_tv = findView(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));
        WebView webview = findView(R.id.webview);
        // The pages are web apps (their addresses end in #/), which need JavaScript.
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in another browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListeners() {

    }
}
