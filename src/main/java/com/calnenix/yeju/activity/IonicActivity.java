package com.calnenix.yeju.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.yeju.component.ActivityHeaderView;
import com.calnenix.yeju.plugin.ActivityPlugin;
import com.calnenix.yeju.util.ToastUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class IonicActivity extends CordovaActivity {
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_CITY_ID = "EXTRA_CITY_ID";
    private static final String EXTRA_TARGET = "EXTRA_TARGET";
    private static final String EXTRA_COMMENT_ID = "EXTRA_COMMENT_ID";
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_INTEGRAL = "EXTRA_INTEGRAL";
    private static final int ID_WEBLAYOUT = 100;
    private static final int ID_ACTIONBAR = 110;

    private String title;
    private long cityId;
    private int target;
    private long userId;
    private long commentId;
    private ActivityHeaderView headerView;
    private boolean showHeader;

    CordovaWebView getAppView() {
        return appView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void createViews() {
        appView.getView().setId(ID_WEBLAYOUT);
        FrameLayout.LayoutParams webviewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        appView.getView().setLayoutParams(webviewParams);
        RelativeLayout webLayout = new RelativeLayout(this);
        if (showHeader) {
            headerView = new ActivityHeaderView(this);
            headerView.setLeftIconListener(new BackClickListener(this));
            headerView.setId(ID_ACTIONBAR);
            headerView.setTitle(title);
            webLayout.addView(headerView);
        }

        // 网页位于标题栏下方
        RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webParam.addRule(RelativeLayout.BELOW, ID_ACTIONBAR);
        appView.getView().setLayoutParams(webParam);
        webLayout.addView(appView.getView());
        setContentView(webLayout);

        if (preferences.contains("BackgroundColor")) {
            int bch = preferences.getInteger("BackgroundColor", Color.BLACK);
            appView.getView().setBackgroundColor(bch);
        }

        appView.getView().requestFocusFromTouch();
    }

    private void parseIntent(Intent intent) {
        launchUrl = null;
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            launchUrl = bundle.getString(EXTRA_URL);
            title = bundle.getString(EXTRA_TITLE);
            cityId = bundle.getLong(EXTRA_CITY_ID);
            target = bundle.getInt(EXTRA_TARGET);
            userId = bundle.getLong(EXTRA_USER_ID);
            commentId = bundle.getLong(EXTRA_COMMENT_ID);
            showHeader = bundle.getBoolean(EXTRA_INTEGRAL, false);
        }
        if (TextUtils.isEmpty(launchUrl)) {
            Toast.makeText(getApplicationContext(), "缺少需要加载的链接地址", Toast.LENGTH_LONG).show();
            finish();
        } else {
            loadUrl(launchUrl);
        }
    }

    public long getCityId() {
        return cityId;
    }

    /**
     * 将返回的路径交给ActivityPlugin的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin plugin = appView.getPluginManager().getPlugin("Activity");
        boolean isSuccess = resultCode == Activity.RESULT_OK && requestCode == CropConfigHolder.REQUEST_CODE && intent != null;
        boolean isActivityCallback = plugin != null && plugin instanceof ActivityPlugin;
        if (isSuccess && isActivityCallback) {
            String path = intent.getStringExtra("path");

            ActivityPlugin activityPlugin = (ActivityPlugin) plugin;
            CallbackContext callbackContext = activityPlugin.getCallback();
            if (callbackContext != null) {

                callbackContext.success(path);
            } else {
                ToastUtil.show(this, "信息过期,请重新填写");
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
