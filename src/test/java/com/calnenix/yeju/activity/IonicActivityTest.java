/*
 * Runs the hybrid page screen IonicActivity under Robolectric and drives its native plugin named
 * Activity the way Cordova would, by calling execute on the plugin taken from the app view's
 * plugin manager. The open helper starts the screen through IonicNavigator from a throwaway
 * caller, then builds IonicActivity from the captured intent, so each test gets the same extras
 * the app passes. PageCallback keeps the PluginResult a page would receive, and Reply keeps a
 * Retrofit body. The server test logs in first, because the create call and the later listing both
 * rely on the session that UserDao keeps.
 */
package com.calnenix.yeju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.ActivityHeaderView;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DeviceUtil;
import com.calnenix.yeju.util.IonicNavigator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Jobs F1 and F2: the hybrid page screen and the plugin "Activity", whose actions are run as Cordova runs them. */
@RunWith(RobolectricTestRunner.class)
public class IonicActivityTest {
    /**
     * Base URL of the pages bundled in the app's assets. Tests append a hash route to it, and
     * pages under it open without the native header.
     */
    static final String PAGES = "file:///android_asset/www/index.html";

    /** The result Cordova would hand to the page. */
    static class PageCallback extends CallbackContext {
        /**
         * Stays null until the plugin answers, so null means nothing was sent yet. The
         * asynchronous tests poll on this field.
         */
        PluginResult result;

        PageCallback() {
            // No web view is passed, and sendPluginResult is overridden below. Results are
            // therefore kept here and never forwarded to a page.
            super("Activity0", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            // Keeps only the latest result, so a second send would overwrite the first.
            result = pluginResult;
        }
    }

    /** A Retrofit reply kept for the test. */
    static class Reply<T> implements Callback<T> {
        /**
         * Null until success runs. The waitUntil polls in the tests check exactly this.
         */
        T body;

        @Override
        public void success(T t, Response response) {
            body = t;
        }

        @Override
        public void failure(RetrofitError error) {
            // Rethrows the Retrofit error, so a failed request is not mistaken for one that is
            // still pending.
            throw error;
        }
    }

    /** Opens the page as the app's screens do (IonicNavigator) and returns the screen that intent starts. */
    static IonicActivity open(Bundle extras) {
        // A bare Activity acts as the caller. Whatever startIonicActivity puts in the intent is
        // exactly what IonicActivity receives.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IonicNavigator.startIonicActivity(caller, extras);
        // Robolectric does not launch started activities. The intent is read back from the
        // caller's shadow, and the screen is built from it by hand.
        Intent started = shadowOf(caller).getNextStartedActivity();
        // setup runs the lifecycle through resume and makes the screen visible. By then the web
        // view has been given its URL and the header is laid out for inspection.
        return Robolectric.buildActivity(IonicActivity.class, started).setup().get();
    }

    /**
     * Sets only the title and URL keys. Tests add any other extras they need to the returned
     * bundle.
     */
    static Bundle extras(String title, String url) {
        Bundle b = new Bundle();
        b.putString("EXTRA_TITLE", title);
        b.putString("EXTRA_URL", url);
        return b;
    }

    /**
     * Looks up the plugin by its service name Activity and runs one action with a raw JSON
     * argument string. The assertion demands that execute return true, so this helper is only for
     * accepted actions. The callback may still be empty on return when the action answers later,
     * as the dialogs and the photo chooser do.
     */
    static PageCallback exec(IonicActivity activity, String action, String rawArgs) throws Exception {
        CordovaPlugin plugin = activity.getAppView().getPluginManager().getPlugin("Activity");
        PageCallback callback = new PageCallback();
        assertTrue(action, plugin.execute(action, rawArgs, callback));
        return callback;
    }

    /**
     * Checks that the screen loads the exact URL it was given and that the bundled Cordova assets
     * exist. It then checks that the header's back button goes back in the page while history
     * remains, and finishes the screen once history is empty.
     */
    @Test
    public void loadsThePageAndGoesBackThroughItsHistoryBeforeLeaving() throws Exception {
        Bundle extras = extras("积分换奖品", ApiClient.resolveUrl("/h5/www/#/point/integral"));
        extras.putBoolean("EXTRA_INTEGRAL", true);
        IonicActivity activity = open(extras);
        WebView web = (WebView) activity.getAppView().getView();
        assertEquals(ApiClient.resolveUrl("/h5/www/#/point/integral"), shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.getAssets().open("www/index.html").available() > 0);
        assertTrue(activity.getAssets().open("www/cordova.js").available() > 0);

        // the native header (EXTRA_INTEGRAL) shows the title; its back goes back in the page first
        ActivityHeaderView header = (ActivityHeaderView) activity.findViewById(110);
        assertEquals("积分换奖品", header.getTitle());
        // it spans the screen, with the back arrow on its left
        assertTrue(header.getWidth() > 0 && header.getWidth() == ((View) header.getParent()).getWidth());
        assertNotNull(((ImageView) header.findViewById(R.id.ivHeaderLeft)).getDrawable());
        // Two history entries give the shadow web view somewhere to go back to. The first back
        // click must therefore call goBack instead of leaving.
        shadowOf(web).pushEntryToHistory(ApiClient.resolveUrl("/h5/www/#/point/integral"));
        shadowOf(web).pushEntryToHistory(ApiClient.resolveUrl("/h5/www/#/point/level"));
        activity.findViewById(R.id.ivHeaderLeft).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With the history cleared there is nowhere to go back to, so the next click must finish
        // the screen.
        web.clearHistory();
        activity.findViewById(R.id.ivHeaderLeft).performClick();
        assertTrue(activity.isFinishing());

        // pages of the app's own assets open without the header
        IonicActivity login = open(extras("忘记密码", PAGES + "#user/resetPwd"));
        // A page under the asset base URL gets no view at id 110.
        assertNull(login.findViewById(110));
        assertEquals(PAGES + "#user/resetPwd", shadowOf((WebView) login.getAppView().getView()).getLastLoadedUrl());
    }

    /**
     * An intent with no EXTRA_URL must make the screen finish during setup and show a toast
     * instead of loading anything.
     */
    @Test
    public void withoutAUrlTheScreenRefusesAndCloses() {
        IonicActivity activity = Robolectric.buildActivity(IonicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IonicActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("缺少需要加载的链接地址", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers the four actions that answer with data. They return the city id from EXTRA_CITY_ID, a
     * chosen photo path, a picked start time, and complaint info built from the user and target
     * extras.
     */
    @Test
    public void pluginGivesCityComplaintInfoPhotoAndTime() throws Exception {
        // as ServiceActivity opens the organizer's page
        Bundle manager = extras("组织活动", PAGES + "#/activity/managerListActivity");
        manager.putLong("EXTRA_CITY_ID", 2108);
        IonicActivity activity = open(manager);
        // The result message is JSON text, so quotes are stripped before comparing. This accepts
        // the id whether it was sent as a number or as a quoted string.
        assertEquals("2108", exec(activity, "getCityId", "[]").result.getMessage().replace("\"", ""));

        // the photo chooser's path comes back to the page that asked
        PageCallback photo = exec(activity, "selectPhoto", "[]");
        // selectPhoto starts the chooser for a result with request code 100. The plugin must send
        // the returned path to the callback that asked for it.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/cover.png"));
        assertEquals("/sdcard/cover.png", photo.result.getStrMessage());

        // the start time dialog sends what was picked, unpadded
        PageCallback start = exec(activity, "selectStartTime", "[]");
        // The picker is the most recently shown dialog. Its custom buttons and pickers are found
        // by id, not through AlertDialog's standard buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dpDate)).updateDate(2030, 4, 6);
        ((TimePicker) dialog.findViewById(R.id.tpHours)).setCurrentHour(7);
        ((TimePicker) dialog.findViewById(R.id.tpHours)).setCurrentMinute(8);
        dialog.findViewById(R.id.btnPositive).performClick();
        // The expected text follows from the picks above. DatePicker months are zero based, so
        // index 4 is sent as 5, and hour 7 and minute 8 come out without zero padding.
        assertEquals("2030/5/6 7:8", start.result.getStrMessage());
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // as UserInfoActivity opens the complaint page for a user
        Bundle report = extras("举报", PAGES + "#/activity/complaint");
        report.putLong("EXTRA_USER_ID", 7);
        report.putInt("EXTRA_TARGET", 1);
        IonicActivity complaint = open(report);
        // The message parses as a JSON object. No comment id extra was given, so commentId is
        // expected to default to 0.
        JSONObject info = new JSONObject(exec(complaint, "getComplaintInfo", "[]").result.getMessage());
        assertEquals("1", info.getString("target"));
        assertEquals(7, info.getLong("userId"));
        assertEquals(0, info.getLong("commentId"));
    }

    /**
     * Covers the refusals: a photo result with no waiting callback, a cancelled end time,
     * complaint info without extras, and an unknown action.
     */
    @Test
    public void pluginRules() throws Exception {
        IonicActivity activity = open(extras("举报", PAGES + "#/activity/complaint"));
        CordovaPlugin plugin = activity.getAppView().getPluginManager().getPlugin("Activity");

        // a photo result that no page asked for
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/a.png"));
        assertEquals("信息过期,请重新填写", ShadowToast.getTextOfLatestToast());

        // the end time dialog's cancel sends nothing
        PageCallback end = exec(activity, "selectEndTime", "[]");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and must leave end.result null, which means the page never
        // hears back.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(end.result);

        // complaint info needs the intent's extras
        activity.setIntent(new Intent());
        PageCallback refused = new PageCallback();
        // execute is called directly here because exec asserts true. The action returns false and
        // still sends an ERROR result with the refusal text.
        assertFalse(plugin.execute("getComplaintInfo", "[]", refused));
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.result.getStatus());
        assertEquals("参数不完整", refused.result.getStrMessage());

        // An unknown action is declined by returning false.
        assertFalse(plugin.execute("noSuchAction", "[]", new PageCallback()));
    }

    /**
     * inviteFriend only starts the friends screen. showLoginView starts login in a cleared new
     * task and finishes this screen, and gotoBack simply finishes it.
     */
    @Test
    public void pluginOpensInviteAndLoginScreensAndGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IonicActivity activity = open(extras("组织活动", PAGES + "#/activity/managerListActivity"));
        exec(activity, "inviteFriend", "[]");
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // The target is checked by resolving the intent through the package manager, which works
        // whether the intent names a component or only an action.
        assertEquals("com.calnenix.yeju.activity.contact.NewFriendsActivity",
                app.getPackageManager().resolveActivity(invite, 0).activityInfo.name);
        assertFalse(activity.isFinishing());

        exec(activity, "showLoginView", "[]");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calnenix.yeju.activity.login.LoginActivity",
                app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(activity.isFinishing());

        IonicActivity level = open(extras("个人星级", PAGES + "#/point/level"));
        exec(level, "gotoBack", "[]");
        assertTrue(level.isFinishing());
    }

    /**
     * End to end: logs in on the test server, creates a party through the plugin with a real cover
     * file, then lists the user's parties to find it.
     */
    @Test
    public void createActivityReachesTheServerAndThePartyIsListed() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        final Reply<RequestResult<User>> login = new Reply<RequestResult<User>>();
        // The password goes through DeviceUtil.hash, as the app sends it. The login reply also
        // supplies the user id used for the listing below.
        UserDao.getInstance(app).login("13800000000", DeviceUtil.hash("yeju123"), login);
        TestServer.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.body != null;
            }
        });
        // A small file in the cache directory gives createActivity an existing path to upload as
        // the image.
        File cover = new File(app.getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(cover);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();

        Bundle manager = extras("组织活动", PAGES + "#/activity/managerListActivity");
        manager.putLong("EXTRA_CITY_ID", 2108);
        IonicActivity activity = open(manager);
        // begin is in Unix seconds, one hour from now, and the end is two hours after begin. Both
        // times are therefore in the future and in order.
        long begin = System.currentTimeMillis() / 1000 + 3600;
        // as the page sends it: title, type, store id, image, begin, end, man fee, women fee, people count, remark
        JSONArray args = new JSONArray().put("周五 KTV 之夜").put(1).put(3).put(cover.getPath()).put(begin).put(begin + 7200)
                .put(120.0).put(60.0).put(8).put("自带好心情");
        // The arguments are positional, in the order listed above. The result only arrives after
        // the server call, so the test polls on created.result.
        final PageCallback created = exec(activity, "createActivity", args.toString());
        TestServer.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return created.result != null;
            }
        });
        assertEquals(PluginResult.Status.OK.ordinal(), created.result.getStatus());
        assertEquals("发起成功", created.result.getStrMessage());

        final Reply<RequestListResult<com.calnenix.yeju.model.Activity>> mine = new Reply<RequestListResult<com.calnenix.yeju.model.Activity>>();
        // Lists the logged-in user's parties. The test expects the new party at index 0, with the
        // title and people count that were sent.
        ApiClient.getRestClient(app).listUserActivity(login.body.data.id, 0, 0, 1, 1, mine);
        TestServer.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return mine.body != null;
            }
        });
        List<com.calnenix.yeju.model.Activity> parties = mine.body.data;
        assertNotNull(parties);
        assertEquals("周五 KTV 之夜", parties.get(0).title);
        assertEquals(8, parties.get(0).peopleCount);
    }
}
