package com.calnenix.yeju.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.message.ConversationListPageFragment;
import com.calnenix.yeju.activity.pub.ChooseCityActivity;
import com.calnenix.yeju.activity.pub.SearchPubActivity;
import com.calnenix.yeju.adapter.FragmentListAdapter;
import com.calnenix.yeju.component.FixedViewPager;
import com.calnenix.yeju.fragment.BaseFragment;
import com.calnenix.yeju.fragment.ContactFragment;
import com.calnenix.yeju.fragment.MineFragment;
import com.calnenix.yeju.fragment.PartyListFragment;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.receiver.RongMessageListener;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.PushTags;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        ContactFragment.OnContactCountListener,
        RongIMClient.OnReceiveMessageListener {
    public static boolean isAlive = true;

    private static int aliveCount; // 未销毁的主界面个数

    FixedViewPager viewPager;

    TextView pubButton;

    TextView ktvButton;
    private TextView hintView;

    private TextView messageButton;

    TextView contactButton;

    private TextView mineButton;

    TextView msgCountView;

    private ImageView messageIcon;

    private ImageView mineIcon;

    private TextView pointView;

    /**
     * 底部Tab容器-消息
     */
    LinearLayout messageTab;

    /**
     * 底部Tab容器-我的
     */
    LinearLayout mineTab;

    private AMapLocationListener locationListener;

    private List<? super Fragment> fragments;

    int currentTab; // 当前页面

    private LocationManagerProxy locationManager;

    private Toast exitToast;

    /**
     * 上次按下返回键时的时间
     */
    private long lastBackPressTime;

    /**
     * 酒吧Fragment
     */
    private PartyListFragment pubFragment;

    /**
     * KTV Fragment
     */
    private PartyListFragment ktvFragment;

    /**
     * 消息Fragment
     */
    private ConversationListPageFragment conversationListFragment;

    /**
     * 联系人Fragment
     */
    private ContactFragment contactFragment;

    /**
     * 我的Fragment
     */
    private MineFragment mineFragment;

    /**
     * 城市管理器
     */
    private AppSettings cityManager;

    private UserDao userManager;

    private void setupSearchBar(int index) {
        // 搜索栏
        hideHeaderAction();
        resetHeader();
        City city = AppSettings.getCity();
        String cityName = "广州";
        if (city != null) {
            cityName = city.name;
        }
        setHeaderButton(cityName, new MainActionClickListener(this));
        setHeaderRightButton(index == 0 ? "请输入聚会号或酒吧名称" : "请输入聚会号或KTV名称",
                new TabIndexClickListener(this, index));
    }

    // 搜索聚会
    void startSearch(int type) {
        Intent intent = new Intent(this, SearchPubActivity.class);
        intent.putExtra("EXTRA_KEY_INT", type);
        startActivity(intent);
    }

    @Override
    public void onContactCountChanged(int count) {
        if (count > 0) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(String.valueOf(count));
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aliveCount++;
        isAlive = true;
        chooseCityIfNone();
        setContentView(R.layout.activity_main);
        setupViews();
        initServices();
        initFragments();
        bindListeners();
    }

    // 手机系统初始化一些服务
    private void initServices() {
        UmengUpdateAgent.update(this.getApplicationContext());
        showHeaderExtra();
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra("is_connected", true)) {
            // 重新连接
            RongMessageListener.getInstance().connect(this, userManager.getCurrentUser().rongCloudToken);
        }
        startLocation();
    }

    private void chooseCityIfNone() {
        if (AppSettings.getCity() == null) {
            chooseCity();
        }
    }

    private void setupViews() {
        viewPager = (FixedViewPager) findViewById(R.id.viewPager);
        viewPager.setPageTransformer(true, null);

        pubButton = (TextView) findViewById(R.id.tvPub);
        ktvButton = (TextView) findViewById(R.id.tvKtv);
        hintView = (TextView) findViewById(R.id.tvHint);
        messageButton = (TextView) findViewById(R.id.tvMessage);
        mineIcon = (ImageView) findViewById(R.id.ivMine);
        contactButton = (TextView) findViewById(R.id.tvContact);
        mineButton = (TextView) findViewById(R.id.tvMine);
        msgCountView = (TextView) findViewById(R.id.tvMsgCount);
        messageIcon = (ImageView) findViewById(R.id.ivMessage);
        messageTab = (LinearLayout) findViewById(R.id.llMessage);
        mineTab = (LinearLayout) findViewById(R.id.llMine);
        pointView = (TextView) findViewById(R.id.tvPoint);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentTab, false);
        viewPager.setSwipeEnabled(true);
        updateTabSelection();
        userManager = UserDao.getInstance(this);
        cityManager = AppSettings.getInstance();
    }

    private void reportUserSex() {
        PushTags.setTags(this, String.valueOf(UserDao.getInstance(this).getCurrentUser().sex));
    }

    /**
     * 更新“我的”徽章
     */
    private void updateMineBadge() {
        User user = UserDao.getInstance(MainActivity.this).getCurrentUser();
        if (user != null) {
            boolean infoComplete = AppSettings.getInstance().isInfoComplete(user.phone);
            if (infoComplete || userManager.getCurrentUser().hasCompeletInfo()) {
                pointView.setVisibility(View.INVISIBLE);
            } else {
                pointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        locationListener = new LocationHandler();
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData(
                "lbs", -1, 10, locationListener);
    }

    /**
     * 刷新未读消息数量
     */
    private void refreshUnreadCount() {
        runOnUiThread(new UnreadCountUpdater(this));
    }

    final void scheduleUnreadRefresh() {
        new Handler().postDelayed(new DelayedUnreadRefresh(this), 1000);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        pubFragment = new PartyListFragment();
        ktvFragment = new PartyListFragment();
        ktvFragment.type = 1;
        conversationListFragment = new ConversationListPageFragment();
        contactFragment = new ContactFragment();
        mineFragment = new MineFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),
                        "false") // 设置私聊会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(),
                        "false")// 设置群组会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(),
                        "false")// 设置讨论组会话，该会话非聚合显示
                .appendQueryParameter(
                        Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")// 设置应用内公众服务会话，该会话非聚合显示
                .appendQueryParameter(
                        Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")// 设置公众服务会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(),
                        "false")// 设置系统会话，该会话非聚合显示
                .build();
        conversationListFragment.setUri(uri);
        fragments.add(pubFragment);
        fragments.add(ktvFragment);
        fragments.add(conversationListFragment);
        fragments.add(contactFragment);
        fragments.add(mineFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(
                getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null
                && intent.getData().getLastPathSegment().equals("conversationlist")) {
            currentTab = 2;
            notifyTabSelected();
            viewPager.setCurrentItem(currentTab, false);
            updateTabSelection();
        }
    }

    private void bindListeners() {
        TabClickListener listener = new TabClickListener(this);
        pubButton.setOnClickListener(listener);
        ktvButton.setOnClickListener(listener);
        messageTab.setOnClickListener(listener);
        contactButton.setOnClickListener(listener);
        mineTab.setOnClickListener(listener);
        viewPager.setViewPagerListener(new PageChangeListener(this));
        RongIM.setOnReceiveMessageListener(this);
    }

    final void notifyTabSelected() {
        Object o = fragments.get(currentTab);
        if (o != null && o instanceof BaseFragment) {
            ((BaseFragment) fragments.get(currentTab)).showContentLayer(currentTab);
        }
    }

    /**
     * 更新Tabbar的选择状态
     */
    final void updateTabSelection() {
        pubButton.setSelected(false);
        ktvButton.setSelected(false);
        messageButton.setSelected(false);

        contactButton.setSelected(false);

        mineButton.setSelected(false);

        messageIcon.setSelected(false);
        mineIcon.setSelected(false);
        mineButton.setSelected(false);
        setHeaderVisible(true);
        showHeaderSearch();
        if (currentTab == 0) {
            pubButton.setSelected(true);
            setupSearchBar(0);
        } else if (currentTab == 1) {
            ktvButton.setSelected(true);
            setupSearchBar(1);
        } else if (currentTab == 2) {
            messageButton.setSelected(true);
            messageIcon.setSelected(true);
            setupMessageTab();
        } else if (currentTab == 3) {
            contactButton.setSelected(true);
            setupContactTab();
        } else if (currentTab == 4) {
            mineButton.setSelected(true);
            mineIcon.setSelected(true);
            setHeaderVisible(false);
        }
    }

    final void chooseCity() {
        startActivityForResult(new Intent(this, ChooseCityActivity.class), 0);
    }

    private void setupMessageTab() {
        setHeaderTitle("消息");
        showHeaderRight();
        resetHeader();
        setHeaderRightButton("发起聊天", new StartChatClickListener(this));
    }

    private void setupContactTab() {
        setHeaderTitle("联系人");
        showHeaderRight();
    }

    private void updateCityTitle() {
        City city = AppSettings.getCity();
        String cityName = "xx";
        if (city != null) {
            cityName = city.name;
        }
        setHeaderButton(cityName, new ActionClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            updateCityTitle();
            reportUserSex();
        }
        if (pubFragment != null) {
            pubFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (ktvFragment != null) {
            ktvFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitToast == null) {
                exitToast = Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_LONG);
            }
            int duration = exitToast.getDuration() == Toast.LENGTH_LONG ? 3500
                    : 2000;
            boolean isExit = System.currentTimeMillis() - lastBackPressTime < duration;
            if (isExit) {
                exitToast.cancel();
                finish();
            } else {
                exitToast.show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 未读消息监听
    @Override
    public boolean onReceived(Message message, int left) {
        refreshUnreadCount();
        return false;
    }

    @Override
    protected void onResume() {
        refreshUnreadCount();
        updateMineBadge();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destroy();
        }
        isAlive = --aliveCount > 0;
        if (!isAlive) {
            RongIM.setOnReceiveMessageListener(null);
        }
        super.onDestroy();
    }

    private class LocationHandler implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                AppSettings.setLatitude(latitude);
                AppSettings.setLongitude(longitude);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    android.os.Bundle extras) {
        }
    }
}
