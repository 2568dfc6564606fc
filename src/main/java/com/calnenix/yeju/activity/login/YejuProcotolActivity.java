/*
 * Shows the user agreement from a bundled HTML asset in a WebView, and wires the agree button to
 * ProtocolCloseListener. ProtocolWebViewClient hides the WebView and shows the loading indicator
 * when a page starts, then reverses both when the page finishes, so partly loaded content is never
 * shown.
 */
package com.calnenix.yeju.activity.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;

public class YejuProcotolActivity extends BaseActivity {
    private WebView webView;
    private TextView agreeButton;

    private void initViews() {
        this.webView = (WebView)this.findViewById(R.id.wbvAgreement);
        this.agreeButton = (TextView)this.findViewById(R.id.tvAgree);
    }

    private void initData() {
        this.setHeaderTitle("夜聚用户协议");
        this.webView.setWebViewClient(new YejuProcotolActivity.ProtocolWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The transparent color, together with zero alpha on any existing background drawable,
        // lets the layout behind show through the WebView.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = this.webView.getBackground();
        if(background != null) {
            background.setAlpha(0);
        }

        this.webView.loadUrl("file:///android_asset/protocol.html");
    }

    private void bindListeners() {
        this.agreeButton.setOnClickListener(new ProtocolCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yeju_protocol);
        this.initViews();
        this.initData();
        this.bindListeners();
    }

    private class ProtocolWebViewClient extends WebViewClient {
        private ProtocolWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            YejuProcotolActivity.this.hideLoading();
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // INVISIBLE keeps the view's layout space while the page loads.
            view.setVisibility(View.INVISIBLE);
            YejuProcotolActivity.this.showLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each link in this same WebView and returning true keeps navigation inside
            // the app, instead of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
