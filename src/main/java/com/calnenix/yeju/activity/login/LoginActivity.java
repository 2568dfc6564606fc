/*
 * Logs a user in with a phone number and password. doLogin checks both fields, hashes the password
 * with DeviceUtil.hash, disables the login button and passes the request to UserDao with a
 * LoginResultCallback. connectRongCloud and setJPushAlias carry a logged-in user on to the chat
 * service and to the push alias. goMain starts MainActivity in a fresh task, and server opens a
 * server-choice dialog.
 */
package com.calnenix.yeju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.SessionManager;
import com.calnenix.yeju.util.DeviceUtil;
import com.calnenix.yeju.util.DialogUtils;
import com.calnenix.yeju.util.IonicNavigator;
import com.calnenix.yeju.util.ToastUtil;

import io.rong.imkit.RongIM;

public class LoginActivity extends BaseActivity {
    TextView loginButton;
    TextView forgetButton;
    UserDao userManager;
    /**
     * Passed as the preselected choice when server shows the R.array.server_list dialog.
     */
    int serverIndex;
    boolean connecting = false;
    private EditText phoneInput;
    private EditText passwordInput;

    void connectRongCloud(User user) {
        try {
            RongIM.connect(user.rongCloudToken, new LoginConnectCallback(this, user));
        } catch (Exception e) {
            e.printStackTrace();
            this.loginButton.setEnabled(true);
            ToastUtil.show(this, "登录失败");
        } finally {
            // This runs as soon as connect returns or throws, so the loading indicator is hidden
            // whether or not an exception was raised.
            this.hideLoading();
        }

    }

    final void setJPushAlias(String alias) {
        // The alias is hashed with DeviceUtil.hash before it reaches JPush, and the result goes to
        // JPushAliasCallback.
        JPushInterface.setAlias(this, DeviceUtil.hash(alias),
                new JPushAliasCallback(this));
    }

    private void initViews() {
        this.loginButton = (TextView)this.findViewById(R.id.tvLogin);
        this.forgetButton = (TextView)this.findViewById(R.id.tvForgetPassword);
        this.phoneInput = (EditText)this.findViewById(R.id.edtPhone);
        this.passwordInput = (EditText)this.findViewById(R.id.edtPassword);
    }

    private void initData() {
        this.setHeaderTitle(this.getString(R.string.login));
        this.userManager = UserDao.getInstance(this);
        // The phone field is prefilled with the phone stored in SessionManager.
        this.phoneInput.setText(SessionManager.getInstance(this).getPhone());
    }

    private void bindListeners() {
        LoginClickListener listener = new LoginClickListener(this);
        this.loginButton.setOnClickListener(listener);
        this.forgetButton.setOnClickListener(listener);
    }

    final void doLogin() {
        String phone = this.phoneInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号码");
        } else if(TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
        } else {
            // Only the hash of the trimmed password is sent. Disabling the button blocks a second
            // submit while the request runs.
            String hashedPassword = DeviceUtil.hash(password);
            this.showLoading();
            this.loginButton.setEnabled(false);
            this.userManager.login(phone, hashedPassword, new LoginResultCallback(this));
        }
    }

    final void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, which removes the
        // login screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    final void forgetPassword() {
        IonicNavigator.openUrl(this, "忘记密码", "file:///android_asset/www/index.html#user/resetPwd");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        this.initViews();
        this.initData();
        this.bindListeners();
    }

    public void server(View view) {
        DialogUtils.showSingleChoiceDialog(this, this.serverIndex, new ServerIndexListener(this), new ServerSelectListener(this), "设置服务器", R.array.server_list);
    }
}
