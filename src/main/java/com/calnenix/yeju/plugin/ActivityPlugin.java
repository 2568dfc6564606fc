/*
 * Bridges calls from the web layer into native Android work: execute dispatches on the action
 * name, and its branches answer the given CallbackContext at once, start or close a screen, or
 * hand the context on to a later callback. Activity creation reads ten positional arguments,
 * uploads the image as a typed file and reports through CreateActivityCallback. Both time actions
 * share one flow: showDialog builds the dialog into timeDialog, initTime seeds the year to minute
 * fields with the current time, and the separate listener classes update those fields, return the
 * chosen time and dismiss the dialog.
 */
package com.calnenix.yeju.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.api.ApiClient;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedFile;

public class ActivityPlugin extends CordovaPlugin {
    /**
     * Only the selectPhoto branch assigns this field, so it stays null until that action runs;
     * getCallback reads it back.
     */
    private CallbackContext callbackContext;
    static String TAG = "ActivityPlugin";


    /**
     * Set by showDialog and dismissed through this field by the cancel and confirm listeners, so
     * it always refers to the dialog created last.
     */
    AlertDialog timeDialog;

    /**
     * Shared with the listener classes: initTime seeds these with the current time, and the change
     * listeners and ConfirmClickListener overwrite them. Month stays zero-based, as Calendar and
     * DatePicker report it.
     */
    int year;// 年
    int month;// 月
    int day;// 日
    int hour;// 时
    int minute;// 分


    /**
     * Returning true marks the action as handled. An unmatched name reaches the final return
     * false. So does getCityId outside an IonicActivity, and getComplaintInfo without extras after
     * its error is sent.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {

        //关闭当前界面
        if (action.equals("gotoBack")) {
            cordova.getActivity().finish();
            return true;
        } else if (action.equals("inviteFriend")) {
            //分享
            gotoInviteFriend();
            return true;
        } else if (action.equals("showLoginView")) {
            gotoLogin();
            return true;
        } else if (action.equals("getCityId")) {
            Activity activity = cordova.getActivity();
            if (activity instanceof IonicActivity) {
                callbackContext.success(String.valueOf(((IonicActivity) activity).getCityId()));
                return true;
            }
        } else if (action.equals("selectPhoto")) {
            // The context is only stored here and the chooser started; nothing in this branch
            // sends a result back.
            this.callbackContext = callbackContext;
            CropConfigHolder.getInstance().startChooser(cordova.getActivity());
            return true;
        } else if (action.equals("getComplaintInfo")) {
            Activity activity = cordova.getActivity();
            Intent intent = activity.getIntent();
            JSONObject jsonObject = getJson(intent);
            if (jsonObject != null) {
                callbackContext.success(jsonObject);
                return true;
            } else {
                callbackContext.error("参数不完整");
            }
        } else if (action.equals("selectPhoto")) {
            return true;
        } else if (action.equals("createActivity")) {
            try {
                // Argument errors are reported through the callback here, while the upload outcome
                // arrives later through CreateActivityCallback; true is returned either way.
                createActivity(cordova.getActivity(), args, callbackContext);
            } catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
            return true;

        } else if (action.equals("selectStartTime")) {
            //选择时间
            showDialog(cordova.getActivity(), callbackContext);
            return true;
        } else if (action.equals("selectEndTime")) {
            // Both time actions open the same dialog; only the callback passed in decides which
            // caller receives the formatted time.
            showDialog(cordova.getActivity(), callbackContext);
            return true;
        }

        return false;
    }

    public CallbackContext getCallback() {
        return this.callbackContext;
    }

    /**
     * Positional arguments, as REST.createActivity names them: 0 title, 1 type, 2 store id, 3 image
     * file path, 4 begin time, 5 end time, 6 man fee, 7 women fee, 8 people count, 9 remark. A
     * missing or mistyped index throws JSONException.
     */
    private void createActivity(Context context, CordovaArgs jsonArray, CallbackContext callbackContext) throws JSONException {
        String title = jsonArray.getString(0);
        int type = jsonArray.getInt(1);
        int store_id = jsonArray.getInt(2);
        String imageFilePath = jsonArray.getString(3);
        long begin_time = jsonArray.getLong(4);
        long end_time = jsonArray.getLong(5);
        double man_fee = jsonArray.getDouble(6);
        double women_fee = jsonArray.getDouble(7);
        int people_count = jsonArray.getInt(8);
        String remark = jsonArray.getString(9);
        // The MIME type is derived from the image path so the file can be sent as a typed
        // multipart part.
        String mimeType = ApiClient.getMimeType(imageFilePath);
        TypedFile typedFile = new TypedFile(mimeType, new File(imageFilePath));
        // The call returns at once; the JavaScript side is answered later by
        // CreateActivityCallback with the server message or the error text.
        ApiClient.getRestClient(context).createActivity(title, type, store_id, typedFile, begin_time, end_time, man_fee, women_fee, people_count, remark, new CreateActivityCallback(this, callbackContext));

    }

    /**
     * 获取插件中的JSON 数据
     */
    private JSONObject getJson(Intent intent) {
        JSONObject jsonObject = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            jsonObject = new JSONObject();
            // Absent keys read as 0 from the Bundle, so an intent with partial extras still yields
            // a full object with zero values.
            int target = bundle.getInt("EXTRA_TARGET");
            long commentId = bundle.getLong("EXTRA_COMMENT_ID");
            long userId = bundle.getLong("EXTRA_USER_ID");

            try {
                jsonObject.put("target", target + "");
                jsonObject.put("commentId", commentId);
                jsonObject.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 邀请好友
     */
    private void gotoInviteFriend() {
        Uri uri = Uri.parse("exampleapp://app.example").buildUpon().appendPath("inviteFriend").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        cordova.getActivity().startActivity(intent);
    }

    private void gotoLogin() {
        Uri uri = Uri.parse("exampleapp://app.example").buildUpon().appendPath("login").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Launch my new Activity as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(intent);
        cordova.getActivity().finish();
    }


    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A value without a colon is treated as a relative page and prefixed with the bundled asset
     * www base. A value containing a colon, such as one with a scheme, is passed unchanged in the
     * testStartUrl extra. Every args key is copied as a string extra, its value coerced to text by
     * getString.
     */
    public void startActivity(String className, String action, JSONObject args) throws JSONException {
        try {
            if (!action.contains(":")) {
                String uri = "file:///android_asset/www/";
                action = uri + action;
            }

            // Start activity
            Intent intent = new Intent(cordova.getActivity(), Class.forName(className));
            intent.putExtra("testStartUrl", action);
            Iterator<String> itr = args.keys();

            while (itr.hasNext()) {
                String key = itr.next();
                intent.putExtra(key, args.getString(key));
            }

            LOG.d(TAG, "Starting activity %s", className);
            cordova.getActivity().startActivity(intent);
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged, so no activity starts and the caller gets no
            // error.
            e.printStackTrace();
            LOG.e(TAG, "Error starting activity %s", className);
        }
    }

    /**
     * The callback goes only to ConfirmClickListener, so cancelling sends nothing back to the
     * caller; both listeners reach the dialog through the shared timeDialog field.
     */
    private void showDialog(Context context, CallbackContext callbackContext) {
        View dialogView = View.inflate(context, R.layout.view_dialog_time, null);
        Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        TimePicker tpHours = (TimePicker) dialogView.findViewById(R.id.tpHours);
        DatePicker dpDate = (DatePicker) dialogView.findViewById(R.id.dpDate);


        // initTime resets the shared year to minute fields, so each dialog starts from the current
        // time rather than the last pick.
        initTime(dpDate, tpHours);
        timeDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        btnCancel.setOnClickListener(new CancelClickListener(this));

        btnPositive.setOnClickListener(new ConfirmClickListener(this, dpDate, tpHours, callbackContext));
        Window window = timeDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);

        timeDialog.show();
    }

    /**
     * Reads the current time once and stores each part in the shared fields. It then pushes the
     * same values into both pickers, with a 24-hour display so the hour runs 0 to 23.
     */
    private void initTime(DatePicker dpDate, TimePicker tpHours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        dpDate.init(year, month, day, new DateChangeListener(this));
        tpHours.setIs24HourView(true);
        tpHours.setCurrentHour(hour);
        tpHours.setCurrentMinute(minute);
        tpHours.setOnTimeChangedListener(new TimeChangeListener(this));

    }

}
