/*
 * Supplies names and avatars to the RongIM library by user id. It looks first in an in-memory map,
 * then in a local SQLite user table, and otherwise asks the server, whose answer UserInfoCallback
 * writes back through saveUser. The same database holds a friend table that links a user id to
 * friend ids, and getFriends turns these into UserInfo objects through the user table. init must
 * run before getInstance returns anything but null. saveUser fills the map and the user table
 * together, while friend rows come only from saveFriends.
 */
package com.calnenix.yeju.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.calnenix.yeju.api.ApiClient;

import io.rong.imkit.IRongCloudUserInfo;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongUserInfoCache extends SQLiteOpenHelper implements RongIM.UserInfoProvider {
    private static RongUserInfoCache instance = null;
    /**
     * Keyed by the decimal user id string, the same form RongIM passes to getUserInfo. Entries are
     * only ever added here.
     */
    private final Map<String, UserInfo> userCache = new HashMap<>();
    Context context;

    private RongUserInfoCache(Context context) {
        // Version 1 of CalnenixRongCloud.db. Raising it runs onUpgrade, which drops and recreates
        // both tables and so discards every cached user and friend.
        super(context.getApplicationContext(), "CalnenixRongCloud.db", null, 1);
        this.context = context;
    }

    public synchronized static RongUserInfoCache getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    private UserInfo queryUserInfo(String userId) {
        UserInfo result = null;
        SQLiteDatabase db = getReadableDatabase();
        // Only the first row is read; id is the primary key, so at most one row matches.
        Cursor cursor = db.query("user", null, "id=?", new String[]{userId}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                // The stored avatar is the URL after ApiClient.resolveUrl, not the raw value that
                // saveUser was given.
                result = new UserInfo(id, name, Uri.parse(avatar));
            }
            cursor.close();
        }
        return result;
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new RongUserInfoCache(context);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        // Plain drop table needs both tables to exist; onCreate always creates them together.
        db.execSQL("drop table friend");
        db.execSQL("drop table user");
    }

    private void saveFriend(SQLiteDatabase db, int userId, IRongCloudUserInfo info) {
        // Skips a self-link when the list contains the owning user.
        if (userId == info.getUserId()) {
            return;
        }

        ContentValues values = new ContentValues();


        values.put("user_id", String.valueOf(userId));
        values.put("friend_id", info.getUserId());

        String[] args = new String[]{String.valueOf(userId), "" + info.getUserId()};
        Cursor cursor = db.query("friend", null, "user_id=? and friend_id=?", args, null, null, null);
        // An existing pair is rewritten with the same values rather than inserted again, so saving
        // the same list twice still leaves one row per pair.
        if (cursor == null || !cursor.moveToFirst()) {
            db.insert("friend", null, values);
        } else {
            db.update("friend", values, "user_id=? and friend_id=?", args);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void createTables(SQLiteDatabase db) {
        createUserTable(db);
        createFriendTable(db);
    }

    private boolean isUserId(String userId) {
        // Only all-digit ids are fetched, because fetchUserInfo parses the id with
        // Long.parseLong.
        return TextUtils.isDigitsOnly(userId);
    }

    private void createUserTable(SQLiteDatabase db) {
        db.execSQL("create table user(id int primary key, " +
                "\t\t\t\t\t\t\t\t\t  name varchar(50), " +
                "\t\t\t\t\t\t\t\t\t  avatar varchar(255))");
    }

    private void fetchUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // The call is asynchronous: UserInfoCallback saves the reply later, so the getUserInfo
            // that triggered it still returns null, and a later call for the same id finds the
            // user in the map.
            ApiClient.getRestClient(context).getUserInfo(Long.parseLong(userId), new UserInfoCallback(this));
        }
    }

    private void createFriendTable(SQLiteDatabase db) {
        db.execSQL("create table friend(id int primary key, user_id int, " +
                "\t\t\t\t\t\t\t\t\t\tfriend_id int, foreign key (user_id) references user(id), " +
                "\t\t\t\t\t\t\t\t\t\tforeign key (friend_id) references user(id)" +
                "\t\t\t\t\t\t\t\t\t\t)");
    }

    /**
     * Removes the link and the friend's user row in one transaction, so either both deletes happen
     * or neither does. The friend's entry stays in the in-memory map, so getUserInfo can still
     * return it.
     */
    public void deleteFriend(int userId, int friendId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("friend", "user_id=? and friend_id=?", new String[]{"" +userId, "" + friendId});
            db.delete("user", "id=?", new String[]{"" +friendId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * All friend rows are written in one transaction. A null or empty list still commits an empty
     * transaction.
     */
    public void saveFriends(int userId, List<? extends IRongCloudUserInfo> friends) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        if (friends != null && friends.size() > 0) {
            for(int i=0;i<friends.size();i++) {
                saveFriend(db, userId, friends.get(i));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void saveUser(IRongCloudUserInfo userInfo) {
        // Ids of zero or below are ignored and never reach the map or the table.
        if (userInfo == null || userInfo.getUserId() <= 0) {
            return;
        }
        String avatar = userInfo.getAvatar();
        UserInfo cachedInfo = new UserInfo(String.valueOf(userInfo.getUserId()),
                userInfo.getName(),
                (avatar != null)?Uri.parse(userInfo.getAvatar()):null);

        // The map is updated before the database, so the in-memory entry holds the raw avatar
        // while the table gets the resolved URL.
        userCache.put(String.valueOf(userInfo.getUserId()), cachedInfo);

        SQLiteDatabase db = getWritableDatabase();
        if (!db.isOpen()) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("id", userInfo.getUserId());
        values.put("name", userInfo.getName());
        values.put("avatar", ApiClient.resolveUrl(userInfo.getAvatar()));
        // The id is looked up first to choose between update and insert, because a second insert
        // of the same id would clash with the primary key.
        UserInfo result = queryUserInfo(""+userInfo.getUserId());
        if (result != null) {
            //update user
            db.update("user", values, "id=?", new String[]{result.getUserId()});
        } else {
            //insert user
            db.insert("user", null, values);
        }

    }

    public void saveUsers(List<? extends IRongCloudUserInfo> userInfo) {
        if(userInfo != null){
            for (int i = 0; i < userInfo.size(); i++) {
                saveUser(userInfo.get(i));
            }
        }
    }

    public List<UserInfo> getFriends() {
        List<UserInfo> result = new ArrayList<>();
        // Friend rows are read for the id the RongIM client reports as the current user, so
        // friends saved under other user ids are not returned.
        String userId = RongIM.getInstance().getRongIMClient().getCurrentUserId();
        SQLiteDatabase db = getWritableDatabase();
        // The set drops duplicate friend ids before the user lookups.
        Set<Integer> ids = new HashSet<>();
        Cursor cursor = db.query("friend", new String[]{"friend_id"}, "user_id=?", new String[]{userId}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        if (ids.size() > 0) {
            for(int id:ids) {
                UserInfo user = queryUserInfo(""+id);
                // A friend with no user row adds null to the list.
                result.add(user);
            }
        }
        return result;
    }

    /**
     * 融云用户信息提供者：先查内存缓存，再查数据库，都没有时从服务器拉取。
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo result = null;
        try {
            // Example: for id 42, a miss in the map falls through to the table, and a row found
            // there is copied into the map so the next call skips SQLite.
            result = userCache.get(userId);

            if (result == null) {
                result = queryUserInfo(userId);
                if (result!= null)  {
                    userCache.put(userId, result);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // On a miss in both the map and the table, null is returned at once while the server fetch
        // runs in the background.
        if (result == null && isUserId(userId)) {
            fetchUserInfo(userId);
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createUserTable(sqLiteDatabase);
        createFriendTable(sqLiteDatabase);
    }



    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            dropTables(sqLiteDatabase);
            createTables(sqLiteDatabase);
        }
    }
}
