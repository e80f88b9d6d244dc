/*
 * initView() configures the WebView and sets both clients before loading the "url" extra, so the
 * progress and title callbacks are in place for the first load. hasFixedTitle is set once in
 * initView and read by the chrome client's title callback. onDestroy stops, destroys and nulls the
 * WebView, which onKeyDown checks for.
 */
package com.norraFen.yjsh.activity.web;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;

/**
 * Shows the page of the "url" extra in a WebView under the title bar. The title is the "title"
 * extra when given, else the page's own title. Back goes back in the page history first.
 */
public class WebActivity extends TitleActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read on every received page title; true keeps page titles from overwriting the extra.
     */
    private boolean hasFixedTitle = false;

    @Override
    public int loadLayout() {
        return R.layout.activity_web_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        hasFixedTitle = !TextUtils.isEmpty(title);
        if (hasFixedTitle) {
            titleBar.setTitle(title);
        }
        progressBar = findViewById(R.id.web_progressBar);
        webView = findViewById(R.id.web_webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their viewport width, zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a later navigation reports a lower value,
                // e.g. 10 after following a link.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!hasFixedTitle && !TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With a null or empty url the bar is hidden here, since no progress callback would ever
        // hide it.
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.web_no_url);
            progressBar.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key event that comes after onDestroy cleared the field.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
