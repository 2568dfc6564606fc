/*
 * Receives JPush broadcasts and dispatches on the intent action. Every broadcast first has its
 * extras dumped to the log. Custom messages then go through handlePush, which parses the extra
 * JSON into a JsonActivityState and passes it to showNotification to pick a target screen and post
 * a notification. A tapped notification reopens MainActivity with all the push extras, and the
 * remaining known actions are only logged.
 */
package com.calnenix.yeju.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.WebActivity;
import com.calnenix.yeju.activity.pub.MettingCommentActivity;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.JsonActivityState;

import java.util.Iterator;
import java.util.Set;

/**
 * 自定义接收器
 */
public class YeJuReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // dumpExtras runs before any action check and reads keySet, so every broadcast arriving
        // here must carry extras.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handlePush(context, bundle);


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(bundle);

            // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP removes
            // any activities above an existing MainActivity in its task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    // 打印所有的 intent extra 数据
    private static String dumpExtras(Bundle bundle) {
        // The two JPush keys with known types are read as int and boolean and every other key as a
        // string, so a value of another type under any other key logs as null.
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();

        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    //处理自定义消息
    private void handlePush(Context context, Bundle bundle) {

        String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        //接收到的扩展数据
        String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);

        Log.e("JPush", "message id:" + msg_id);
        Log.e("JPush", "message:" + content);
        Log.e("JPush", "extra" + jsonStr);

        //将自定义的数据转换为实体数据
        JsonActivityState messageState = ApiClient.gson.fromJson(jsonStr, JsonActivityState.class);
        this.showNotification(context, messageState, content);

    }

    /**
     * Picks the target in order: PartyDetailActivity by default, then WebActivity with a detail
     * URL and title when isSystem is 1. Then, for isActivity 1, state 3 switches to
     * MettingCommentActivity and state 0 replaces the intent. For example, isSystem 1, isActivity
     * 1 and state 3 ends at MettingCommentActivity still carrying the url and title extras.
     */
    private void showNotification(Context context, JsonActivityState messageState, String content) {

        if (messageState != null) {

            Intent i = new Intent(context, PartyDetailActivity.class);
            if (messageState.isSystem == 1) {
                String strUrl = ApiClient.resolveUrl("/PushApi/detail?id=" + messageState.id);
                i.putExtra("url", strUrl);
                i.putExtra("title", messageState.title);
                i.setClass(context, WebActivity.class);
            }

            long activityId = messageState.id;
            // activity_id is added for every target, after the web extras and before the activity
            // checks.
            i.putExtra("activity_id", activityId);

            if (messageState.isActivity == 1) {
                //如果是活动，判断活动状态是是身份的进入方式
                if (messageState.state == 3) {
                    i.setClass(context, MettingCommentActivity.class);
                    i.putExtra("EXTRA_KEY_LONG", activityId);
                } else if (messageState.state == 0) {
                    // The new empty intent drops every extra set above and names no activity.
                    i=new Intent();
                }
            }


            // With request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the
            // previous pending intent and replaces it with this one.
            PendingIntent mPenddingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            //设置标题
            mBuilder.setContentTitle(content);
            //设置发送时间
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentIntent(mPenddingIntent);
            //设置显示图标
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            //自动消失
            mBuilder.setAutoCancel(true);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
            // The fixed id passed to notify below means each push replaces the notification
            // already shown instead of adding another.
            Notification notify = mBuilder.build();

            //发送通知
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 设置消息显示的id
            manager.notify(1001, notify);
        }
    }

}
