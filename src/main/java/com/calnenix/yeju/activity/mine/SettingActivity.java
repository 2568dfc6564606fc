/*
 * Runs the account settings screen: profile visibility, rejecting strangers, blacklist, password
 * and phone rows, app rating, update checks and logout. initViews loads the current user from
 * UserDao and sets the stranger toggle, and initView shows the visibility label.
 * bindClickListeners routes all the rows through one SettingClickListener. Changes to visibility
 * and rejection are sent to the server, with the new value also handed to the callback. The
 * version-update part builds Umeng update listeners, and onDestroy clears the agent's listener.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.login.LaunchActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DialogUtils;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {

    LinearLayout updateLayout;
    LinearLayout passwordChangeLayout;
    LinearLayout mobileBindingLayout;
    LinearLayout personalDataLayout;
    private LinearLayout receiveStrangeLayout;
    LinearLayout blackListLayout;
    LinearLayout evaluationLayout;
    TextView visibleView;
    Button exitButton;
    /**
     * Holds the user's isView value; chooseVisibility passes it to the dialog as the preselected
     * choice.
     */
    int visibleMode;
    UserDao userManager;
    User user;
    private ToggleButton strangerToggle;

    void saveVisibility(int currentVisible) {
        // 保存可见性
        showLoading();
        // The new value also goes to the callback, so the response handler knows which mode was
        // saved.
        ApiClient.getRestClient(this).setDataView(currentVisible, new SettingViewCallback(this, currentVisible));
    }

    void saveRejection(int rejection) {
        showLoading();
        // 保存接收陌生人
        ApiClient.getRestClient(this).setIsRejection(rejection, new SettingRejectionCallback(this, rejection));
    }


    private void initViews() {
        updateLayout = (LinearLayout) findViewById(R.id.llUpdate);
        passwordChangeLayout = (LinearLayout) findViewById(R.id.llPasswordChange);
        mobileBindingLayout = (LinearLayout) findViewById(R.id.llMobileBinding);
        personalDataLayout = (LinearLayout) findViewById(R.id.llPersonalData);
        receiveStrangeLayout = (LinearLayout) findViewById(R.id.llReceiveStrange);
        blackListLayout = (LinearLayout) findViewById(R.id.llBlackList);
        evaluationLayout = (LinearLayout) findViewById(R.id.llEvaluation);
        visibleView = (TextView) findViewById(R.id.tvVisible);
        exitButton = (Button) findViewById(R.id.btnExit);
        userManager = UserDao.getInstance(this);
        user = userManager.getCurrentUser();
        strangerToggle = (ToggleButton) findViewById(R.id.toBtnStranger);
        // Checked means isRejection is non-zero. The change listener is attached later in
        // bindClickListeners, so this initial setChecked sends no save request.
        strangerToggle.setChecked(user.isRejection != 0);
    }

    private void initView() {
        setHeaderTitle("设置");
        // An isView of 1 shows friends-only, and any other value shows visible to everyone.
        visibleView.setText(user.isView == 1 ? "好友可见" : "全部可见");
        visibleMode = user.isView;
    }


    private void bindClickListeners() {
        SettingClickListener clickListener = new SettingClickListener(this);
        updateLayout.setOnClickListener(clickListener);
        passwordChangeLayout.setOnClickListener(clickListener);
        mobileBindingLayout.setOnClickListener(clickListener);
        personalDataLayout.setOnClickListener(clickListener);
        blackListLayout.setOnClickListener(clickListener);
        evaluationLayout.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        strangerToggle.setOnCheckedChangeListener(new SettingCheckedListener(this));
    }

    final void chooseVisibility() {
        DialogUtils.showSingleChoiceDialog(this, visibleMode,
                new SettingChoiceListener(this),
                new PersonalDataConfirmListener(this),
                "个人资料是否可见", R.array.personal_data);
    }

    final void openBlackList() {
        startActivity(new Intent(this, BlackListActivity.class));
    }

    final void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no app handles market links, so the toast replaces a
        // startActivity call that would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtil.show(SettingActivity.this, "您的系统中没有安装应用市场");
        }
    }

    final void confirmLogout() {
        DialogUtils.showConfirmDialog(this, "确定退出登录吗？", new LogoutConfirmListener(this));
    }

    final void logout() {
        Intent intent = new Intent(SettingActivity.this, LaunchActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
        // LaunchActivity becomes the only one and Back cannot return to the settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //**********************************************版本更新部分*****************************************//

    public UmengUpdateListener createUpdateListener(boolean checkAll) {
        // The listener receives the activity both directly and through a weak reference, plus the
        // checkAll flag.
        WeakReference<SettingActivity> reference = new WeakReference<>(this);
        return new UpdateListener(this, reference, checkAll);
    }

    //**************************************************************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initView();
        bindClickListeners();
    }


    @Override
    protected void onDestroy() {
        //版本更新
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }
}
