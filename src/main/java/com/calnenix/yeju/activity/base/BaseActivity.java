/*
 * Shared base for screens: it wraps each subclass layout in a common frame that holds a header, a
 * content area, a loading overlay and a no-data panel, and it offers helpers that drive these
 * views. Subclasses call setContentView, which inflates the frame and binds its views. The header
 * helpers, onPause and onResume all use headerView, so setContentView must run before them.
 * handleResult and handleListResult toast the server message, and on code 1 they clear the user
 * and send RECEIVER_NO_LOGIN as a local broadcast. While the activity is resumed, LogoutReceiver
 * turns that broadcast into forceLogout, which schedules a redirect to the launch screen.
 */
package com.calnenix.yeju.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.yeju.MyApplication;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.login.LoginActivity;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.component.ActivityHeaderView;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class BaseActivity extends FragmentActivity {
    /**
     * Bound by initViews, so it is null until setContentView has run.
     */
    protected ActivityHeaderView headerView;
    /**
     * Container into which setContentView places the subclass layout or view.
     */
    private FrameLayout contentLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    /**
     * Number of showLoading calls not yet matched by hideLoading; the overlay stays visible while
     * this is above zero.
     */
    private int loadingCount;
    /**
     * Used by dispatchTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so only a resumed
     * activity reacts to RECEIVER_NO_LOGIN.
     */
    private LogoutReceiver logoutReceiver;

    public BaseActivity() {

    }

    /**
     * The callers have shown the message. Code 1 clears the stored user and broadcasts
     * RECEIVER_NO_LOGIN, which the resumed activity's LogoutReceiver turns into forceLogout. Other
     * codes do nothing more.
     */
    private void handleResultCode(int code, String message) {
        switch (code) {
            case 1:
                UserDao.getInstance(this).logout();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("RECEIVER_NO_LOGIN"));
            default:
        }
    }

    /**
     * Returns true only when view is an EditText and the touch point lies outside its bounds in
     * window coordinates; a null or non-EditText view gives false. The comparisons are strict, so
     * a touch exactly on an edge counts as outside. Example: for an EditText at (0,100) sized
     * 200x50, a touch at (50,120) is inside and a touch at (50,160) is outside.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean outside = false;
        if (view != null && view instanceof EditText) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            outside = true;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                outside = false;
            }
        }

        return outside;
    }

    /**
     * Looks up views from activity_base, so it only works after that layout has been set. It also
     * installs the back icon that finishes the activity.
     */
    private void initViews() {
        this.headerView = (ActivityHeaderView) this.findViewById(R.id.activityHeaderView);
        this.contentLayout = (FrameLayout) this.findViewById(R.id.flContentLayout);
        this.noDataLayout = (RelativeLayout) this.findViewById(R.id.rlNoDataLayout);
        this.noDataImage = (ImageView) this.findViewById(R.id.ivNoDataImage);
        this.noDataText = (TextView) this.findViewById(R.id.tvNoData);
        this.loadingLayout = (RelativeLayout) this.findViewById(R.id.rlLoading);
        this.headerView.setLeftIcon(R.drawable.ic_back, new BackClickListener(this));
        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideHeaderAction() {
        this.headerView.hideAction();
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        this.headerView.setOnHeaderClickListener(listener);
    }

    public void setHeaderTitle(String title) {
        this.headerView.setTitle(title);
    }

    public void setHeaderButton(String text, View.OnClickListener listener) {
        this.headerView.setLeftButton(text, listener);
    }

    /**
     * Network failures get a generic retry toast. Any other Retrofit error is toasted as its
     * string form and logged.
     */
    public void showNetworkError(RetrofitError error) {
        if (error.isNetworkError()) {
            ToastUtil.show(this, "请求数据失败，请重试");
        } else {
            ToastUtil.show(this, "" + error);
            Log.e("BaseActivity", "error=" + error);
        }
    }

    public void setHeaderVisible(boolean visible) {
        this.headerView.setHeaderVisible(visible);
    }

    /**
     * Returns true on failure, meaning a null result or any code other than 0, and false only for
     * code 0. Unlike handleResult, it toasts the message without checking for empty text. Example:
     * code 1 returns true after clearing the stored user and broadcasting the logout.
     */
    public boolean handleListResult(RequestListResult result) {
        boolean failed = true;
        if (result != null) {
            int code = result.code;
            String message = result.message;
            ToastUtil.show(this, message);
            this.handleResultCode(code, message);
            if (result.code == 0) {
                failed = false;
            }
        }

        return failed;
    }

    /**
     * Same contract as handleListResult: true means a null result or a nonzero code. Here the
     * message is toasted only when it is non-empty.
     */
    public boolean handleResult(RequestResult result) {
        boolean failed = true;
        if (result != null) {
            int code = result.code;
            String message = result.message;
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(this, message);
            }

            this.handleResultCode(code, message);
            if (result.code == 0) {
                failed = false;
            }
        }

        return failed;
    }

    public void showHeaderExtra() {
        this.headerView.showExtra();
    }

    public void setInputHint(String hint) {
        this.headerView.setEdtInputBoxHint(hint);
    }

    public void setHeaderLeftButton(String text, View.OnClickListener listener) {
        this.headerView.setLeftButton(text, listener);
    }

    public void showHeaderRight() {
        this.headerView.showRight();
    }

    /**
     * Shows the panel with the given text, or a default message when the text is null or empty. It
     * does nothing when the layout lacks the panel or its text view.
     */
    public void showNoData(String text) {
        if (this.noDataLayout != null && this.noDataText != null) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(text)) {
                this.noDataText.setText("目前没有数据");
            } else {
                this.noDataText.setText(text);
            }
        }

    }

    public void setHeaderRightButton(String text, View.OnClickListener listener) {
        this.headerView.setRightButton(text, listener);
    }

    public void resetHeader() {
        this.headerView.reset();
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // ACTION_DOWN, ACTION_MOVE and ACTION_POINTER_DOWN, and only these
        // can hide the keyboard. Other actions go straight to the window, then to onTouchEvent if
        // the window does not consume them.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_POINTER_DOWN) {
            if (this.getWindow().superDispatchTouchEvent(event) || this.onTouchEvent(event)) {
                handled = true;
            }
        } else {
            // getCurrentFocus may be null; isTouchOutsideEditText then returns false, so focused
            // is never dereferenced when null.
            View focused = this.getCurrentFocus();
            if (this.isTouchOutsideEditText(focused, event) && this.inputMethodManager != null) {
                this.inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }

            // The event is still dispatched normally, so hiding the keyboard does not swallow the
            // touch.
            handled = super.dispatchTouchEvent(event);
        }

        return handled;
    }

    public void hideHeaderExtra() {
        this.headerView.hideExtra();
    }

    public void showHeaderSearch() {
        this.headerView.showSearch();
    }

    /**
     * Passes null to showNoData, so the panel shows the default message.
     */
    public void showNoDataLayout() {
        if (this.noDataLayout != null) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.showNoData(null);
        }
    }

    public void hideNoDataLayout() {
        if (this.noDataLayout != null) {
            this.noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Calls nest: each showLoading should be paired with one hideLoading, and the overlay hides
     * only when the count returns to zero. Example: two shows and one hide leave it visible at
     * count 1; the second hide brings the count to 0 and hides it.
     */
    public void showLoading() {
        if (this.loadingLayout != null) {
            ++this.loadingCount;
            this.loadingLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An unmatched hide that would drive the count below zero resets it to 0, so a later single
     * show still needs only one hide.
     */
    public void hideLoading() {
        if (this.loadingLayout != null) {
            --this.loadingCount;
            if (this.loadingCount <= 0) {
                this.loadingCount = 0;
                this.loadingLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Does nothing on LoginActivity. Otherwise it clears the stored user and schedules the
     * launch-screen redirect 300 ms later on the shared main handler. Pending posts are removed
     * first, so repeated calls within that window give one redirect.
     */
    public void forceLogout() {
        if (!(this instanceof LoginActivity)) {
            ToastUtil.show(this, "退出登录...");
            UserDao.getInstance(this).logout();
            MyApplication.mainHandler.removeCallbacks(this.logoutRunnable);
            MyApplication.mainHandler.postDelayed(this.logoutRunnable, 300L);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created here but registered only while the activity is resumed.
        this.logoutReceiver = new LogoutReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.headerView.getTitle());
        MobclickAgent.onPause(this);
        // Pairs with the registration in onResume, so a paused activity ignores logout broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.logoutReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.headerView.getTitle());
        MobclickAgent.onResume(this);
        // Registered again on each resume, so only the foreground activity acts on
        // RECEIVER_NO_LOGIN.
        IntentFilter filter = new IntentFilter("RECEIVER_NO_LOGIN");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.logoutReceiver, filter);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.activity_base);
        this.initViews();
        this.getLayoutInflater().inflate(layoutResId, this.contentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        // View variant: same base frame and binding, with the given view added as a child of the
        // content area.
        super.setContentView(R.layout.activity_base);
        this.initViews();
        this.contentLayout.addView(view);
    }

    /**
     * A single instance, so forceLogout can remove an earlier pending post of it before posting
     * again.
     */
    private final Runnable logoutRunnable = new LoginRedirectRunnable(this);

    /**
     * Calls forceLogout on the enclosing activity for RECEIVER_NO_LOGIN and ignores any other
     * action.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "RECEIVER_NO_LOGIN":
                    BaseActivity.this.forceLogout();
                    break;
                default:
                    break;
            }
        }
    }
}
