/*
 * Static helpers that build and show dialogs: a single-choice list, a birth-year picker, a
 * checkbox confirm panel and a plain confirm prompt. The year picker and the checkbox panel share
 * static state with package listeners: fillYears fills years, YearItemClickListener reads it by
 * position and writes selectedYear, and ConfirmClickListener runs the callback set through
 * setCallback. Because these fields are static, the most recent picker or setCallback call decides
 * what the listeners see.
 */
package com.calnenix.yeju.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.adapter.YearListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 对话框工具类，提供单选/年份选择器/普通复选框等各类对话框
 */
public class DialogUtils {

    /** 选中的年份 */
    static String selectedYear;
    /** 确认按钮点击事件监听器回调 */
    static DialogCallback callback;
    /** 年份列表对象 */
    static List<String> years = new ArrayList<String>();
    /** 当前年 */
    private static int currentYear;
    /**
     * 用户的单选点击记录
     */
    private static int choice;

    /**
     * 显示单选列表对话框
     * @param context 对话框对应的Activity上下文
     * @param checkedItem 默认选中某一项的item的下标
     * @param itemsListener 点击Items的点击监听器
     * @param confirmListener 确定按钮的监听器
     * @param title 对话框标题
     * @param itemsRes 列表项的数组资源
     */
    public static int showSingleChoiceDialog(Context context, int checkedItem,
                                              DialogInterface.OnClickListener itemsListener, DialogInterface.OnClickListener confirmListener,
                                              String title, int itemsRes) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(itemsRes, checkedItem, itemsListener)
                .setPositiveButton("确定", confirmListener)
                .create()
                .show();
        
        return choice;
    }

    /**
     * 弹出一个年份选择器，返回上一次选中的年份
     * @param context Activity的上下文对象，不要用Application的Context，否则会报错
     * @param textView 显示选择后文本的TextView
     */
    public static String showYearPicker(Context context, TextView textView) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_year_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        Dialog yearDialog = new Dialog(context);

        // Order matters: the year must be known before fillYears builds the list, and
        // configureDialog shows the dialog before the click listener is attached.
        initCurrentYear();
        fillYears(context, listView); // 填充数据到ListView
        configureDialog(yearDialog, listView); // 设置Dialog属性
        
        listView.setOnItemClickListener(new YearItemClickListener(textView, yearDialog)); 
    
        // The listener runs only after a tap, so this returns whatever an earlier pick left in
        // selectedYear, which is null before the first pick.
        return selectedYear;
    }

    private static void configureDialog(Dialog yearDialog, ListView listView) {
        yearDialog.setTitle("请选择出生年份");
        yearDialog.setContentView(listView);
        // Window size is given in pixels, 500 wide by 600 high.
        yearDialog.getWindow().setLayout(500, 600); // 设置对话框大小
        yearDialog.show();
    }

    /**
     * 弹出带复选框的确认框，点击确定后执行回调并关闭对话框
     * 
     * @param isNoneCheckListener 触发器，用于处理点勾效果
     */
    public static void showCheckDialog(Context context, final CompoundButton.OnCheckedChangeListener isNoneCheckListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_is_none, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbChoose);
        TextView button = (TextView) view.findViewById(R.id.tvConfirm);
        // The caller's listener receives checkbox changes directly; only the confirm view goes
        // through the shared callback.
        checkBox.setOnCheckedChangeListener(isNoneCheckListener);
        AlertDialog dialog = new AlertDialog.Builder(context)
        		.setView(view)
				.create();
        
        // Confirm taps call DialogUtils.callback, so setCallback must have been called before the
        // user taps.
        button.setOnClickListener(new ConfirmClickListener(dialog));
        
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is drawn at 80% opacity and stretched to fill the parent in both directions.
        params.alpha = 0.8f;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
       
        dialog.show();
    }

    private static void fillYears(Context context, ListView listView) {
        // Clearing first keeps years in step with the new adapter, whose positions
        // YearItemClickListener maps back into this list.
        years.clear(); // 清空前面的，重新填入
        // Years run newest first, from currentYear - 18 down to currentYear - 70 inclusive, which
        // is 53 entries, so position 0 is currentYear - 18.
        for (int i = currentYear - 18; i >= currentYear - 70; i--) {
            years.add(i + "");
        }
        YearListAdapter yearAdapter = new YearListAdapter(years, context);
        yearAdapter.notifyDataSetInvalidated();
        listView.setAdapter(yearAdapter);
    }

    /**
     * 显示一个确认对话框
     * 
     * @param message 提示信息
     * @param confirmListener 确定按钮的回调
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        // A null negative listener still closes the dialog, since AlertDialog buttons dismiss it
        // after any listener runs.
        new AlertDialog.Builder(context)
		        .setMessage(message)
		        .setPositiveButton("确定", confirmListener)
		        .setNegativeButton("取消", null)
		        .create().show();
    }
    
    /**
     * 设置确认按钮的点击事件监听器回调 
     */
    public static void setCallback(DialogCallback callback) {
        DialogUtils.callback = callback;
    }

    /** 初始化当前的年份 */
    private static void initCurrentYear() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        // Read on each picker call, so the range follows the device clock.
        currentYear = calendar.get(Calendar.YEAR);
    }

    /**
     * 对话框监听器回调
     */
    public interface DialogCallback {
        public void onConfirm();
    }

}
