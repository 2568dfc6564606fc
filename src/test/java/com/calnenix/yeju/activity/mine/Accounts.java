package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.api.REST;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DeviceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/** Test helper for the mine screens: accounts and data on the stand-in server, made through the app's own calls. */
final class Accounts {
    static final String ORGANIZER = "13800000000";
    static final String PASSWORD = "yeju123";
    private static final int BASE = new Random().nextInt(9000000);
    private static int next;

    private Accounts() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static REST rest() {
        TestServer.get();
        return ApiClient.getRestClient(app());
    }

    /** A new plain user (no organizer), friend of the inviter's account when one is given; nobody is logged in by it. */
    static User register(String nickname, String inviterAccount, boolean withPhoto) throws Exception {
        String phone = "1370" + String.format("%07d", BASE + next++);
        Reply<RequestResult<?>> sms = new Reply<RequestResult<?>>();
        rest().userRegisterSms(phone, DeviceUtil.hash("abc" + phone), sms);
        sms.await();
        Reply<RequestResult<User>> reg = new Reply<RequestResult<User>>();
        rest().userRegister(phone, TestServer.get().smsCode(phone), DeviceUtil.hash(PASSWORD), inviterAccount, nickname,
                "1", "1995", withPhoto ? new TypedFile("image/png", png()) : null, reg);
        return reg.await().data;
    }

    /** Logs in through the app: UserDao keeps the session and the current user. */
    static User login(String phone) throws Exception {
        Reply<RequestResult<User>> r = new Reply<RequestResult<User>>();
        UserDao.getInstance(app()).login(phone, DeviceUtil.hash(PASSWORD), r);
        return r.await().data;
    }

    /** The logged-in user as the server has it now. */
    static User refresh() throws Exception {
        Reply<RequestResult<User>> r = new Reply<RequestResult<User>>();
        rest().refreshUser(r);
        return r.await().data;
    }

    /** Waits until the screen's loading overlay is gone: every request it started has its reply. */
    static void settle(final Activity screen) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.rlLoading).getVisibility() != View.VISIBLE;
            }
        });
    }

    static File png() throws Exception {
        File f = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        return f;
    }

    /** A request's reply; await() idles the main looper until it comes and checks that the server took it. */
    static final class Reply<T> implements Callback<T> {
        T result;
        boolean done;

        @Override
        public void success(T t, Response response) {
            result = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError error) {
            throw new AssertionError(error);
        }

        T await() throws Exception {
            TestServer.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            if (result instanceof RequestResult) {
                assertEquals(((RequestResult<?>) result).message, 0, ((RequestResult<?>) result).code);
            }
            return result;
        }
    }
}
