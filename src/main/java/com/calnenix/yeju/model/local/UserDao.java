/*
 * Holds the signed-in user and runs the account requests. The current user is kept as JSON in
 * loginUser.dat under the app's files directory and mirrored in a field. Login and register go
 * through callbacks that call saveLoginSession on success. That call stores the user, the phone
 * number, a RongUserInfoCache entry and the session id taken from the Set-Cookie header. logout
 * undoes the local parts: the saved file, the session, its cookie and the push alias.
 */
package com.calnenix.yeju.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Phone;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.storage.SessionManager;
import com.calnenix.yeju.util.AppLog;
import com.calnenix.yeju.util.CookieUtils;
import com.calnenix.yeju.util.PushTags;

import java.io.File;

import org.apache.commons.io.FileUtils;

import retrofit.Callback;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UserDao {

    private Context appContext;
    private final String filePath;
    private User currentUser;

    private final SessionManager prefs;

    private static UserDao instance;

    private UserDao(Context context) {
        appContext = context.getApplicationContext();
        filePath = context.getFilesDir() + "/loginUser.dat";
        prefs = SessionManager.getInstance(context);
    }

    /**
     * The first caller's context decides the files directory and the session store; contexts
     * passed on later calls are ignored.
     */
    public static UserDao getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the value of the first cookie attribute. For the header name=abc; Path=/ it splits
     * on ; to get name=abc, then on = to return abc. A null or empty header gives an empty string.
     */
    private static String extractSessionId(String header) {
        String result = "";
        if (!TextUtils.isEmpty(header)) {
            String[] headerSegments = header.split(";");
            String sessionIdSegment = headerSegments[0];
            String[] sessionSegments = sessionIdSegment.split("=");
            result = sessionSegments[1];
        }
        return result;
    }

    void saveLoginSession(User user, Response response) {
        saveCurrentUser(user);
        SessionManager.getInstance(appContext).savePhone(user.phone);
        // Needs RongUserInfoCache.init to have run, since getInstance returns null before that.
        RongUserInfoCache.getInstance().saveUser(user);
        String sessionId = null;
        // If several Set-Cookie headers arrive, the last one wins. With none, sessionId stays null
        // and that null is what gets stored.
        for (Header header:response.getHeaders()) {
            if ("Set-Cookie".equals(header.getName())) {
                sessionId = extractSessionId(header.getValue());
            }
        }
        prefs.setSession(sessionId);
        // The cookie is built from the value read back from prefs, so it matches what
        // SessionManager holds.
        CookieUtils.setSessionCookie(appContext, prefs.getSession());
    }

    public User getCurrentUser() {
        // The file is reread when no user is held or the held one fails isValidated. A missing
        // file or a read error leaves the field as it was, which may be null.
        if (currentUser == null || !currentUser.isValidated()) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    byte[] bytes = FileUtils.readFileToByteArray(file);
                    String json = new String(bytes, "utf-8");
                    currentUser = ApiClient.gson.fromJson(json, User.class);
                }
            } catch (Exception e) {
                AppLog.error("UserDao", "get", e);
            }
        }
        return currentUser;
    }

    public void requestAddFriend(long userId, Callback<RequestResult<?>> callback) {
        ApiClient.getRestClient(appContext).addFriend(userId, new AddFriendCallback(this, callback));
    }

    public void register(String phone, String password, String code, String strGender, String strBirthday, String strArea, String strSignature, TypedFile avatarFile, Callback<RequestResult<User>> callback) {
        ApiClient.getRestClient(appContext).userRegister(phone, password, code, strGender, strBirthday, strArea, strSignature, avatarFile, new RegisterCallback(this, callback));
    }

    public void login(String nameOrPhone, String password, Callback<RequestResult<User>> callback) {
        // LoginCallback saves the session before the caller sees the result.
        ApiClient.getRestClient(appContext).userLogin(nameOrPhone, password, new LoginCallback(this, callback));
    }

    public void listPhoneContacts(String phones, Callback<RequestListResult<Phone>> callback) {
        ApiClient.getRestClient(appContext).listPhoneContact(phones, new PhoneContactsCallback(this, callback));
    }

    public void listFriendRequests(Callback<RequestListResult<User>> callback) {
        ApiClient.getRestClient(appContext).listFriendsRequest(new FriendRequestsCallback(this, callback));
    }

    /**
     * 保存登陆后的用户信息。
     */
    public boolean saveCurrentUser(User user) {
        boolean result = false;
        // Null or non-validated users are neither written nor held, and false is returned. The
        // field changes only after the file write succeeds.
        if (user != null && user.isValidated()) {
            try {
                FileUtils.writeByteArrayToFile(new File(filePath), ApiClient.gson.toJson(user).getBytes());
                this.currentUser = user;
                result = true;
            } catch (Exception e) {
                AppLog.error("UserDao", "save", e);
            }
        }
        return result;
    }

    public boolean deleteSavedUser() {
        // The field is cleared even when the delete fails. For example, with no file present
        // forceDelete throws, and false is returned.
        currentUser = null;
        boolean result = false;

        try {
            FileUtils.forceDelete(new File(filePath));
            result = true;
        } catch (Exception e) {
            AppLog.error("UserDao", "delete", e);
        }
        return result;
    }

    /**
     * 用户登出。删除保存的用户信息和会话，清除 cookies。
     */
    public void logout() {
        // The return value of deleteSavedUser is not checked, so the session, the cookie and the
        // push alias are cleared whether or not the file was removed.
        deleteSavedUser();
        prefs.clearSession();
        CookieUtils.clearSessionCookie(appContext);
        PushTags.clearAlias(appContext);
    }
}
