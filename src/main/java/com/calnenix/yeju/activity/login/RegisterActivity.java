/*
 * Runs the first registration step. The user asks for an SMS verification code for a phone number,
 * and then the phone, the code and an invite account are checked with the server. requestVerify
 * and submitInfo each show loading before calling ApiClient, and their callbacks take over from
 * there. goSubmit passes the three values to SubmitRegisterActivity as extras. A
 * CodeCountDownTimer is created in initData and cancelled in onDestroy.
 */
package com.calnenix.yeju.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.util.DeviceUtil;
import com.calnenix.yeju.util.ToastUtil;

public class RegisterActivity extends BaseActivity {
    TextView nextButton;
    TextView protocolView;
    TextView getVerifyButton;
    /**
     * Created with a 60000 ms total and 1000 ms ticks.
     */
    CountDownTimer countDownTimer;
    private EditText phoneInput;
    private EditText verifyInput;
    private EditText inviteInput;
    private ProgressDialog progressDialog;

    final void goSubmit(String phone, String smsVerify, String account) {
        Intent intent = new Intent(this, SubmitRegisterActivity.class);
        // These extra keys (phone, smsVerify and account) must match the names that
        // SubmitRegisterActivity reads in submitRegister.
        intent.putExtra("phone", phone);
        intent.putExtra("smsVerify", smsVerify);
        intent.putExtra("account", account);
        this.startActivity(intent);
    }

    private void initViews() {
        this.protocolView = (TextView)this.findViewById(R.id.tvYejuProtocol);
        this.getVerifyButton = (TextView)this.findViewById(R.id.tvGetVerify);
        this.nextButton = (TextView)this.findViewById(R.id.tvNext);
        this.phoneInput = (EditText)this.findViewById(R.id.edtPhone);
        this.verifyInput = (EditText)this.findViewById(R.id.edtVerify);
        this.inviteInput = (EditText)this.findViewById(R.id.edtYeju);
    }

    private void initData() {
        this.setHeaderTitle(this.getString(R.string.register));
        this.progressDialog = new ProgressDialog(this);
        this.countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
    }

    private void bindListeners() {
        RegisterClickListener listener = new RegisterClickListener(this);
        this.protocolView.setOnClickListener(listener);
        this.getVerifyButton.setOnClickListener(listener);
        this.nextButton.setOnClickListener(listener);
    }

    final void requestVerify() {
        String phone = this.phoneInput.getText().toString().trim();
        // Signature sent along with the phone number for the SMS request
        String sign = DeviceUtil.hash("abc" +  phone);
        // An empty phone stops here with a toast, before any loading is shown or any request is
        // sent.
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "手机号码不能为空");
        } else {
            this.showLoading();
            ApiClient.getRestClient(this).userRegisterSms(phone, sign, new RegisterCallback(this));
        }
    }

    final void submitInfo() {
        String phone = this.phoneInput.getText().toString().trim();
        String verify = this.verifyInput.getText().toString().trim();
        String account = this.inviteInput.getText().toString().trim();
        // Only the phone and the code are required; the invite account is sent even when it is
        // empty.
        if(TextUtils.isEmpty(this.phoneInput.getText())) {
            ToastUtil.show(this, "手机号码不能为空");
        } else if(TextUtils.isEmpty(this.verifyInput.getText())) {
            ToastUtil.show(this, "验证码不能为空");
        } else {
            this.showLoading();
            ApiClient.getRestClient(this).verifyInfo(phone, verify, account, new VerifyInfoCallback(this, phone, verify, account));
        }
    }

    final void openProtocol() {
        Intent intent = new Intent(this, YejuProcotolActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.initViews();
        this.initData();
        this.bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the countdown from ticking after the screen is destroyed.
        this.countDownTimer.cancel();
    }
}
