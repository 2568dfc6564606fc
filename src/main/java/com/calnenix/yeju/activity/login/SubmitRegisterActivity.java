/*
 * Completes registration after the SMS step. It collects a nickname, password, sex, birth year and
 * avatar, checks them, and sends them to UserDao.register with a UserRegisterCallback, together
 * with the phone, code and account extras from RegisterActivity. Sex comes from a single-choice
 * dialog, birth from a year picker that writes into birthView, and the avatar from the
 * CropConfigHolder chooser, whose result arrives in onActivityResult. goMain and goLogin each
 * start their screen in a fresh task.
 */
package com.calnenix.yeju.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.CircleImageView;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DeviceUtil;
import com.calnenix.yeju.util.DialogUtils;
import com.calnenix.yeju.util.ToastUtil;

import io.rong.imkit.RongIM;

import java.io.File;

import retrofit.mime.TypedFile;

public class SubmitRegisterActivity extends BaseActivity {
    /**
     * Static, so the chosen sex index is shared by all instances of this class within the process;
     * pickSex shows it as the preselected item.
     */
    static int selectedSex;
    TextView sexView;
    TextView submitButton;
    private TextView birthView;
    private static String birthDate;
    private static String sex;
    /**
     * Static path of the cropped avatar, set in onActivityResult and read in submitRegister.
     */
    private static String avatarPath;
    private EditText nicknameInput;
    private EditText passwordInput;
    LinearLayout sexLayout;
    LinearLayout ageLayout;
    private LinearLayout avatarLayout;
    CircleImageView avatarView;
    private CropConfigHolder chooser;
    /**
     * True only after a crop result has arrived in this instance. submitRegister refuses to
     * register until it is set, even if avatarPath still holds a path.
     */
    private boolean avatarSelected;

    final void connectRongCloud(String token) {
        RongIM.connect(token, new AutoLoginConnectCallback(this));
    }

    private void initViews() {
        this.submitButton = (TextView)this.findViewById(R.id.tvSubmitRegister);
        this.sexView = (TextView)this.findViewById(R.id.tvSex);
        this.birthView = (TextView)this.findViewById(R.id.tvBirth);
        this.nicknameInput = (EditText)this.findViewById(R.id.edtNickname);
        this.passwordInput = (EditText)this.findViewById(R.id.edtPassword);
        this.sexLayout = (LinearLayout)this.findViewById(R.id.llSex);
        this.ageLayout = (LinearLayout)this.findViewById(R.id.llAge);
        this.avatarLayout = (LinearLayout)this.findViewById(R.id.llAvatar);
        this.avatarView = (CircleImageView)this.findViewById(R.id.ivAvatar);
    }

    private void initData() {
        this.setHeaderTitle(this.getString(R.string.register));
    }

    private void initChooser() {
        this.chooser = CropConfigHolder.getInstance();
        this.chooser.getOptions().setSelectMode(0).setCropShape(20);
    }

    private void bindListeners() {
        SubmitRegisterClickListener listener = new SubmitRegisterClickListener(this);
        this.submitButton.setOnClickListener(listener);
        this.sexLayout.setOnClickListener(listener);
        this.ageLayout.setOnClickListener(listener);
        this.avatarView.setOnClickListener(listener);
    }

    final void submitRegister() {
        Intent intent = this.getIntent();
        String phone = intent.getStringExtra("phone");
        String smsVerify = intent.getStringExtra("smsVerify");
        String account = intent.getStringExtra("account");
        String nickname = this.nicknameInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();
        birthDate = this.birthView.getText().toString().trim();
        // avatarFile is built before validation, stays null when no path is stored, and takes its
        // MIME type from ApiClient.getMimeType.
        TypedFile avatarFile = null;
        if(!TextUtils.isEmpty(avatarPath)) {
            String mimeType = ApiClient.getMimeType(avatarPath);
            File file = new File(avatarPath);
            avatarFile = new TypedFile(mimeType, file);
        }

        // The checks run in this order and stop at the first failure with a toast: nickname, sex
        // text, birth text, password present, password length, then avatar.
        if(TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, "请输入用户昵称");
        } else {
            // sex holds the index as a string, so a selectedSex of 1 is sent as 1 in text form.
            sex = String.valueOf(selectedSex);
            if(TextUtils.isEmpty(this.sexView.getText())) {
                ToastUtil.show(this, "请选择性别");
            } else if(TextUtils.isEmpty(birthDate)) {
                ToastUtil.show(this, "请选择出生年份");
            } else if(TextUtils.isEmpty(password)) {
                ToastUtil.show(this, "请输入密码");
            } else {
                int length = password.length();
                // The length counts the trimmed password, so 6 to 16 characters are accepted, and
                // a 5-character password padded with spaces is still rejected.
                if(length >= 6 && length <= 16) {
                    if(!this.avatarSelected) {
                        ToastUtil.show(this, "请上传头像");
                    } else {
                        // The first four characters of the birth text are sent as the year, so the
                        // text must be at least four characters long.
                        String birthYear = birthDate.substring(0, 4);
                        String hashedPassword = DeviceUtil.hash(password);
                        this.showLoading();
                        UserRegisterCallback callback = new UserRegisterCallback(this);
                        UserDao.getInstance(this).register(phone, smsVerify, hashedPassword, account, nickname, sex, birthYear, avatarFile, callback);
                    }
                } else {
                    ToastUtil.show(this, "密码长度必须为6-16位");
                }
            }
        }

    }

    final void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK opens the target in a new task with the registration screens
        // removed from the back stack; goLogin below does the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    final void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    final void pickSex() {
        DialogUtils.showSingleChoiceDialog(this, selectedSex, new SexSelectListener(this), new SexConfirmListener(this), "请选择性别", R.array.sex);
    }

    final void pickBirth() {
        DialogUtils.showYearPicker(this, this.birthView);
    }

    final void pickAvatar() {
        this.chooser.startChooser(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data and matches the chooser's request code
        // updates the avatar. The path extra is decoded into a bitmap for the preview.
        if(data != null && resultCode == RESULT_OK && requestCode == CropConfigHolder.REQUEST_CODE) {
            avatarPath = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
            this.avatarView.setImageBitmap(bitmap);
            this.avatarSelected = true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_submit_register);
        this.initViews();
        this.initData();
        this.initChooser();
        this.bindListeners();
    }
}
