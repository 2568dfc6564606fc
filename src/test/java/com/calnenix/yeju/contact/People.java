/*
 * Test helper: people with accounts on the stand-in server. Another person acts through the server's HTTP API with
 * his own session, as his phone would; the person using the app logs in through the app's own UserDao.login.
 */
package com.calnenix.yeju.contact;

import android.content.Context;

import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.receiver.RongMessageListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import io.rong.imkit.RongIM;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each instance is one server account as the test sees it: the id the server gave it, its phone
 * and nickname, its password as an MD5 hex digest, and the session value its calls carry.
 * Instances are made only through register and organizer, which need the id from a server reply
 * before the final object can be built.
 */
public final class People {
    /**
     * Shared counter behind register's phone numbers. It is seeded from the clock modulo
     * 10,000,000 so that runs are unlikely to reuse a number, and it is raised before each use.
     */
    private static int next = (int) (System.nanoTime() % 10000000);

    public final long id;
    public final String phone;
    public final String nickname;
    private final String password;
    /**
     * Null until a reply carries Set-Cookie; from then on every call sends it back as PHPSESSID,
     * so a person keeps one server session.
     */
    private String session;

    private People(long id, String phone, String nickname, String password) {
        this.id = id;
        this.phone = phone;
        this.nickname = nickname;
        this.password = password;
    }

    /** A new account, registered with an SMS code as the register screens do. */
    public static People register(String nickname) {
        // Eleven digits: the prefix 139 and the counter padded to eight places, so a counter of 42
        // gives 13900000042.
        String phone = String.format("139%08d", ++next);
        // A placeholder with id 0 carries the session through the two register calls. The password
        // is kept in the same digest form that logInWithoutChat hands to UserDao.login.
        People p = new People(0, phone, nickname, md5("secret1"));
        p.call("/UserApi/registerSms", "phone", phone, "token", md5("abc" + phone));
        // The register call needs the code the previous call made the server issue, read back
        // through TestServer.smsCode. The reply's data object is the new user with its id.
        JsonObject user = p.call("/UserApi/register", "phone", phone, "sms_verify", TestServer.get().smsCode(phone),
                "password", p.password, "nickname", nickname, "sex", "1", "birth", "1995").getAsJsonObject("data");
        People done = new People(user.get("id").getAsLong(), phone, nickname, p.password);
        // The new object takes over the session the placeholder got, so later calls by this person
        // stay logged in.
        done.session = p.session;
        return done;
    }

    /** The seeded organizer. */
    public static People organizer() {
        // Logs in with a fixed phone and password that the server must already hold.
        People p = new People(0, "13800000000", "夜场组织者", md5("yeju123"));
        JsonObject user = p.call("/UserApi/login", "phone", p.phone, "password", p.password).getAsJsonObject("data");
        People done = new People(user.get("id").getAsLong(), p.phone, p.nickname, p.password);
        done.session = p.session;
        return done;
    }

    /** This person sends a friend request to the other, who accepts it. */
    public void befriend(People other) {
        call("/UserApi/addFriend", "user_id", String.valueOf(other.id));
        // Takes the first pending request of the other person, so this relies on the request just
        // sent being the first entry in that list.
        JsonObject request = other.call("/UserApi/listFriendsRequest").getAsJsonArray("data").get(0).getAsJsonObject();
        other.call("/UserApi/validFriend", "id", request.get("fid").getAsString(), "state", "1");
    }

    /** A call of the server's API as this person. */
    public JsonObject call(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Fields come as name, value pairs with the values URL-encoded: ("phone", "139",
            // "state", "1") becomes phone=139&state=1. An odd count throws and ends up wrapped
            // below.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:" + TestServer.get().getPort() + path).openConnection();
            // Writing a body turns the request into a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (session != null) {
                c.setRequestProperty("Cookie", "PHPSESSID=" + session);
            }
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Reading a header makes the connection send the request and take the reply. From a
            // cookie such as PHPSESSID=abc; path=/ only abc is kept.
            String cookie = c.getHeaderField("Set-Cookie");
            if (cookie != null) {
                session = cookie.split(";")[0].split("=")[1];
            }
            InputStream in = c.getInputStream();
            // The \A delimiter makes next() return the whole body at once; an empty body throws.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            // Any failure leaves as an IllegalStateException, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }

    /** The app logs in as this person (UserDao.login, as the login screen does) and connects chat with the token. */
    public User logIn() throws Exception {
        User user = logInWithoutChat();
        // Chat connects with the token from the login reply. The wait below ends once the chat
        // client reports this person's id as its current user.
        RongMessageListener.getInstance().connect(RuntimeEnvironment.getApplication(), user.rongCloudToken);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(id).equals(RongIM.getInstance().getRongIMClient().getCurrentUserId());
            }
        });
        return user;
    }

    /** The app logs in as this person; chat is not connected. */
    public User logInWithoutChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the callback, which runs later, hand its result out of the
        // anonymous class.
        final RequestResult<User>[] reply = new RequestResult[1];
        UserDao.getInstance(app).login(phone, password, new Callback<RequestResult<User>>() {
            @Override
            public void success(RequestResult<User> result, Response response) {
                reply[0] = result;
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed login is rethrown from the callback rather than stored, so reply stays
                // null.
                throw error;
            }
        });
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0].data;
    }

    static String md5(String s) throws IllegalStateException {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros
            // to 32 hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
