package com.calnenix.yeju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.util.ToastUtil;

public class WebActivity extends BaseActivity {
    /**
     * 页面
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        initViews();
        loadPageFromIntent();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        webView = (WebView) findViewById(R.id.wvADView);
    }

    // 从Intent读取url加载页面, 并以title作为标题
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            webView.loadUrl(url);
        } else {
            ToastUtil.show(this, "页面地址错误...");
        }
        setHeaderTitle(intent.getStringExtra("title"));
    }
}
