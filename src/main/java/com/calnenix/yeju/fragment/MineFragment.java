/*
 * Shows the signed-in user's profile page. At creation it binds the layout's views, shows the
 * locally stored user's avatar, nickname, account and rating, and attaches one
 * ProfileClickListener to all seven entry rows. Each resume asks the REST client to refresh the
 * user through a UserInfoCallback bound to this fragment, updates the red-dot hint for incomplete
 * profile info and starts page analytics, which onPause ends. The open methods launch the screens
 * behind the rows.
 */
package com.calnenix.yeju.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.mine.EditInfoActivity;
import com.calnenix.yeju.activity.mine.ServiceActivity;
import com.calnenix.yeju.activity.mine.SettingActivity;
import com.calnenix.yeju.activity.mine.UserApplyActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.CircleImageView;
import com.calnenix.yeju.component.RatingView;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.IonicNavigator;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment {

    private RatingView ratingView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView numberView;
    TextView editInfoView;
    LinearLayout stateLayout;
    LinearLayout myApplyLayout;
    LinearLayout exchangeLayout;
    LinearLayout myCollectLayout;
    LinearLayout settingLayout;
    LinearLayout serviceContactLayout;

    private ImageView pointView;

    /**
     * Loaded from UserDao when the content view is created and may be null; showUser and
     * updatePointVisibility then do nothing.
     */
    User user;

    private void bindViews(View view){
        ratingView = (RatingView)view.findViewById(R.id.rvRating);

        avatarView = (CircleImageView)view.findViewById(R.id.ivAvatar);
        nameView = (TextView)view.findViewById(R.id.tvName);
        numberView = (TextView)view.findViewById(R.id.tvNumber);
        editInfoView = (TextView)view.findViewById(R.id.tvEditInfo);
        stateLayout = (LinearLayout) view.findViewById(R.id.llState);
        myApplyLayout = (LinearLayout) view.findViewById(R.id.llMyApply);
        exchangeLayout = (LinearLayout) view.findViewById(R.id.llExchange);
        myCollectLayout = (LinearLayout) view.findViewById(R.id.llMyCollect);
        settingLayout = (LinearLayout) view.findViewById(R.id.llSetting);
        serviceContactLayout = (LinearLayout) view.findViewById(R.id.llServiceContact);

        pointView = (ImageView) view.findViewById(R.id.ivPoint);
    }
    void showUser(User user){
        if (user != null){
            String nickName = user.nickname;
            String account = user.account;
            String avatarUrl = user.middleAvatar;
            // Picasso loads the avatar asynchronously from the resolved URL and shows the
            // test_avatar drawable while loading and on failure.
            Picasso.with(getActivity()).load(ApiClient.resolveUrl(avatarUrl)).placeholder(R.drawable.test_avatar).error(R.drawable.test_avatar).into(avatarView);
            nameView.setText(nickName);
            numberView.setText(account);

            ratingView.setRating(user.unit, user.quantity);
        }
    }
    private void initViews(){
        user = UserDao.getInstance(getActivity()).getCurrentUser();
        showUser(user);
    }

    private void bindClickListeners(){
        // One shared listener instance is attached to all seven rows.
        ProfileClickListener clickListener = new ProfileClickListener(this);
        editInfoView.setOnClickListener(clickListener);
        stateLayout.setOnClickListener(clickListener);
        myApplyLayout.setOnClickListener(clickListener);
        myCollectLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        serviceContactLayout.setOnClickListener(clickListener);
        exchangeLayout.setOnClickListener(clickListener);
    }

    /**
     * 打开编辑资料
     */
    final void openEditInfo() {
        // Marks the info as complete for this phone before the editor opens, so the red dot stays
        // hidden on later resumes even if nothing is saved. Without a loaded user there is no
        // phone to mark.
        if (user != null) {
            AppSettings.getInstance().setInfoComplete(user.phone, true);
        }
        Intent intent = new Intent(getActivity(), EditInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 打开系统设置
     */
    final void openSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * 打开用户申请
     */
    final void openUserApply() {
        Intent intent = new Intent(getActivity(), UserApplyActivity.class);
        // The user id and organizer flag travel as the extras EXTRA_KEY_LONG and EXTRA_KEY_INT;
        // user must be non-null here.
        intent.putExtra("EXTRA_KEY_LONG", user.id);
        intent.putExtra("EXTRA_KEY_INT", user.isOrganizer);
        startActivity(intent);
    }

    // Shows the red dot until the user has completed or opened their profile info
    private void updatePointVisibility(){
        // Either flag hides the dot: the per-phone setting that openEditInfo writes, or the user's
        // own completeness check. With no user the dot keeps its current visibility.
        if (user != null){
            if (AppSettings.getInstance().isInfoComplete(user.phone) || user.hasCompeletInfo()){
                pointView.setVisibility(View.INVISIBLE);
            }else{
                pointView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshUserInfo(){
        ApiClient.getRestClient(getActivity()).refreshUser(new UserInfoCallback(this));
    }

    final void openService(){
        Intent intent = new Intent(getActivity(), ServiceActivity.class);
        // The whole user object is passed as an extra, so User has to be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("EXTRA_KEY_DATA", user);
        startActivity(intent);
    }

    /**
     * 打开积分换奖品
     */
    final void openIntegral(){
        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", "积分换奖品");
        args.putString("EXTRA_URL", ApiClient.resolveUrl("/h5/www/#/point/integral"));
        args.putBoolean("EXTRA_INTEGRAL", true);
        IonicNavigator.startIonicActivity(getActivity(), args);
    }

    @Override
    public void showContentLayer(int content) {
        super.showContentLayer(content);
    }

    @Override
    public void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, inflate attaches the layout to it and returns the container
        // itself, so the ids below are looked up within the container.
        View contentView = inflater.inflate(R.layout.fragment_mine , container);
        bindViews(contentView);
        // initViews must run after bindViews because showUser writes to the views bound there; the
        // click listeners are attached last.
        initViews();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshUserInfo();

        // Reads the user field as it stands now; the refresh requested above reports back through
        // its callback.
        updatePointVisibility();

        // The page name must match the one passed to onPageEnd in onPause so Umeng can pair the
        // two calls.
        MobclickAgent.onPageStart("我的");
    }
}
