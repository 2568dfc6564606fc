/*
 * Lets the current user edit profile fields and manage profile photos. onCreate binds views, seeds
 * the emotion choice from the locally stored user, requests the user's full detail from the
 * server, and configures the shared image chooser before attaching click handlers. fillUserInfo
 * copies a loaded User into the edit fields and photo view. It also keeps the user's images so
 * getImageId can map photo positions to server ids for choosing or deleting an avatar. A cropped
 * image returned through onActivityResult is uploaded as a new avatar, and saveInfo validates the
 * text fields before sending one update request. The static fields selectedEmotion, emotion and
 * birthText are shared by every instance of this class.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.MyPhotoView;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

public class EditInfoActivity extends BaseActivity {

    MyPhotoView photoView;
    LinearLayout nicknameLayout;
    LinearLayout emotionalStateLayout;
    LinearLayout yearBirthLayout;
    LinearLayout signatureLayout;
    LinearLayout hometownLayout;
    LinearLayout hobbyLayout;
    Button saveButton;
    TextView birthView;
    TextView emotionalView;
    CropConfigHolder imageChooser;
    /**
     * Static and read through the class name: initEditState seeds it and saveInfo sends its value.
     */
    static int selectedEmotion;
    private EditText nicknameEdit;
    private EditText signatureEdit;
    private EditText hometownEdit;
    private EditText hobbyEdit;
    User user;
    List<String> paths = new ArrayList<>();
    private static String birthText;
    List<Image> images = new ArrayList<>();
    private static int emotion;

    void chooseAvatar(long imageId) {
        showLoading();
        ApiClient.getRestClient(EditInfoActivity.this).choiceAvatar(imageId, new EditInfoCallback(this));
    }

    void deleteAvatar(long imageId, int index) {
        showLoading();
        ApiClient.getRestClient(EditInfoActivity.this).deleteAvatar(imageId, new RemoveImageCallback(this, index));
    }

    private void loadUserDetail(User currentUser) {
        // A null user sends no request, and the fields stay empty.
        if (currentUser != null) {
            long userId = currentUser.id;
            int isOrganizer = currentUser.isOrganizer;
            showLoading();
            ApiClient.getRestClient(EditInfoActivity.this).userDetail(isOrganizer, userId, new EditInfoLoadCallback(this));
        }
    }

    /**
     * Maps a photo position to its server image id; a position past the end, such as 3 when two
     * images are loaded, yields -1.
     */
    long getImageId(int i) {
        return i < images.size() ? images.get(i).id : -1;
    }

    void fillUserInfo(User currentUser) {
        if (currentUser != null) {
            String nickname = currentUser.nickname;
            int emotion = currentUser.emotion;
            String birth = currentUser.birth;
            String signature = currentUser.desc;
            String hometown = currentUser.address;
            String hobby = currentUser.hobby;
            nicknameEdit.setText(nickname);
            // The user's emotion is used directly as an index into the emotional_state array, so
            // it must lie within that array's bounds.
            String[] emotionState = getResources().getStringArray(R.array.emotional_state);
            String emotionalText = emotionState[emotion];
            // A birth of "0" leaves the view empty with only a hint, so saveInfo later finds no
            // text and asks for a year. Any other value, such as "1990", is shown as "1990年".
            // birth must not be null here.
            if (birth.equals("0")) {
                birthView.setHint("请选择出生年份");
            } else {
                birthView.setText(birth + "年");
            }
            emotionalView.setText(emotionalText);
            signatureEdit.setText(signature);
            hobbyEdit.setText(hobby);
            hometownEdit.setText(hometown);
            if (currentUser.images != null) {
                images = currentUser.images;
                for (Image image : images) {
                    paths.add(image.path);
                }
                // Paths reach the photo view only when at least one image exists.
                if (paths != null && paths.size() > 0) {
                    photoView.setPhotos(paths);
                }
            }
        }
    }

    private void uploadAvatar(String path) {
        // The MIME type is derived from the file path and sent with the file as a Retrofit
        // TypedFile.
        String mimeType = ApiClient.getMimeType(path);
        TypedFile imageFile = new TypedFile(mimeType, new File(path));
        showLoading();
        ApiClient.getRestClient(EditInfoActivity.this).userUpdateAvatar(imageFile, new UploadImageCallback(this));
    }

    private void bindViews() {
        photoView = (MyPhotoView) findViewById(R.id.myPhotoView);
        nicknameLayout = (LinearLayout) findViewById(R.id.llNickname);
        emotionalStateLayout = (LinearLayout) findViewById(R.id.llEmotionalState);
        yearBirthLayout = (LinearLayout) findViewById(R.id.llYearBirth);
        signatureLayout = (LinearLayout) findViewById(R.id.llSignature);
        hometownLayout = (LinearLayout) findViewById(R.id.llHometown);
        hobbyLayout = (LinearLayout) findViewById(R.id.llHobby);
        saveButton = (Button) findViewById(R.id.btnSave);
        birthView = (TextView) findViewById(R.id.tvBirth);
        emotionalView = (TextView) findViewById(R.id.tvEmotional);
        nicknameEdit = (EditText) findViewById(R.id.edtNickName);
        signatureEdit = (EditText) findViewById(R.id.edtSignature);
        hometownEdit = (EditText) findViewById(R.id.edtHomeTown);
        hobbyEdit = (EditText) findViewById(R.id.edtHobby);
    }

    private void initEditState() {
        setHeaderTitle("编辑个人资料");
        emotion = UserDao.getInstance(this).getCurrentUser().emotion;
        // Starts from the stored emotion, so saveInfo keeps it unless the dialog changes it.
        EditInfoActivity.selectedEmotion = emotion;
    }

    private void loadCurrentUser() {
        user = UserDao.getInstance(this).getCurrentUser();
        loadUserDetail(user);
    }

    private void initImageChooser() {
        imageChooser = CropConfigHolder.getInstance();
        // The chooser options belong to a shared singleton; this screen allows from zero to ten
        // images.
        imageChooser.getOptions().setMinCount(0).setMaxCount(10);
    }

    private void setPhotoListener() {
        photoView.setOnClickDealPictureListener(new PhotoActionListener(this));
    }

    private void bindClickListeners() {
        setPhotoListener();
        EditInfoClickListener infoClickListener = new EditInfoClickListener(this);
        emotionalStateLayout.setOnClickListener(infoClickListener);
        hobbyLayout.setOnClickListener(infoClickListener);
        hometownLayout.setOnClickListener(infoClickListener);
        nicknameLayout.setOnClickListener(infoClickListener);
        signatureLayout.setOnClickListener(infoClickListener);
        yearBirthLayout.setOnClickListener(infoClickListener);
        saveButton.setOnClickListener(infoClickListener);
    }

    final void saveInfo() {
        String nickname = nicknameEdit.getText().toString().trim();
        String signature = signatureEdit.getText().toString().trim();
        String hometown = hometownEdit.getText().toString().trim();
        String hobby = hobbyEdit.getText().toString().trim();
        // The value sent is whatever selectedEmotion holds: the stored emotion unless the dialog
        // has changed it since initEditState.
        emotion = EditInfoActivity.selectedEmotion;
        // getText returns the shown text, not the hint, so an unset year reads as empty here.
        birthText = birthView.getText().toString().trim();
        // Checks run in order and only the first empty field is reported; nothing is sent until
        // all of them pass.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, "昵称不能为空");
        } else if (TextUtils.isEmpty(birthText)) {
            ToastUtil.show(this, "请选择出生年份");
        } else if (TextUtils.isEmpty(signature)) {
            ToastUtil.show(this, "请输入个性签名");
        } else if (TextUtils.isEmpty(hometown)) {
            ToastUtil.show(this, "请输入家乡");
        } else if (TextUtils.isEmpty(hobby)) {
            ToastUtil.show(this, "请输入爱好");
        } else {
            // 保存个人信息
            String birthYear = birthText.substring(0, 4);
            // The year sent is the first four characters of the birth text, so "1990年" becomes
            // "1990"; the text must hold at least four characters.
            showLoading();
            ApiClient.getRestClient(this).userUpdate(nickname,
                    birthYear, hometown,
                    hobby, emotion, signature, new SaveUserCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data from the crop request uploads anything;
        // cancelled or other results are ignored.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == CropConfigHolder.REQUEST_CODE) {
                    uploadAvatar(data.getStringExtra("path"));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // Views are bound before the detail request is sent and before listeners are attached,
        // since fillUserInfo and bindClickListeners write to them.
        bindViews();
        initEditState();
        loadCurrentUser();
        initImageChooser();
        bindClickListeners();
    }
}
