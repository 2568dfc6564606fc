/*
 * Builds the search landing page from recent keywords in KeywordDao, plus hot activities and hot
 * stores loaded for the saved city and the intent's type. onCreate finds the views, sets labels
 * and adapters, requests the hot list, then binds listeners. HotListCallback later writes
 * hotActivities and hotStores and calls the refresh methods. Taps on history, hot rows or the
 * search key end in openSearchContent or openPartyDetail.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.model.local.KeywordDao;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchPubActivity extends BaseActivity {

    private TextView cancelView;

    /////表头
    TextView hotActivityLabel;
    TextView hotTypeLabel;

    ListView hotStoreList;
    private ArrayAdapter<String> hotStoreAdapter;

    ListView hotActivityList;
    private ArrayAdapter<String> hotActivityAdapter;

    ///历史数据
    private ListView historyList;
    private List<String> historyItems;
    private ArrayAdapter<String> historyAdapter;


    private long cityId;
    /**
     * type comes from EXTRA_KEY_INT. 0 selects the bar wording and any other value the KTV
     * wording; the value is forwarded to listHot and to the results screen.
     */
    private int type;

    /**
     * Replaced by HotListCallback. Row positions in the hot lists index into these lists.
     */
    List<Activity> hotActivities = new ArrayList<Activity>();
    List<Store> hotStores = new ArrayList<Store>();

    private List<String> hotActivityNames = new ArrayList<String>();
    private List<String> hotStoreNames = new ArrayList<String>();

    EditText inputBox;

    void openPartyDetail(int position) {
        Intent intent = new Intent(this, PartyDetailActivity.class);
        // With no matching entry, the detail screen starts with no extras.
        if(hotActivities != null && hotActivities.get(position) != null){
            Activity activity = hotActivities.get(position);
            intent.putExtra("EXTRA_KEY_DATA",activity);
            intent.putExtra("activity_id" ,activity.id);
        }
        startActivity(intent);
    }

    void openSearchContent(String inputText, Store store) {
        Intent intent = new Intent(this, SearchContentActivity.class);
        // A null keyword with a store selects store mode in SearchContentActivity; a keyword with
        // a null store selects keyword mode.
        intent.putExtra("EXTRA_KEY_STRING", inputText);
        intent.putExtra("EXTRA_KEY_INT", type);
        intent.putExtra("EXTRA_KEY_DATA", store);
        startActivity(intent);
    }

    /**
     * 添加关键字，并且搜索
     *
     * @param keyword
     */
    final void addHistoryAndSearch(String keyword) {
        //存下来
        KeywordDao.getInstance(this).saveKeyword(keyword);
        //添加到history的第一个
        historyItems.add(0, keyword);
        // historyItems is the list the history adapter was built on, so inserting at index 0 and
        // notifying puts the keyword on top. A repeated keyword gets a second row here.
        historyAdapter.notifyDataSetChanged();

        //打开搜索页面
        openSearchContent(keyword, null);
    }


    /**
     * Reuses the cancel view as a right-hand button. A null text shows as empty, and the new
     * listener replaces the cancel one.
     */
    final void showRightButton(String text, View.OnClickListener onClickListener) {
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setText(DateUtils.nullToEmpty(text));
        cancelView.setOnClickListener(onClickListener);
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tvInputRight);

        hotActivityLabel = (TextView) findViewById(R.id.tvHotActivity);
        hotTypeLabel = (TextView) findViewById(R.id.tvHotType);
        hotStoreList = (ListView) findViewById(R.id.lvHotStore);
        hotActivityList = (ListView) findViewById(R.id.lvHotActivity);
        historyList = (ListView) findViewById(R.id.lvSearchHistory);
        inputBox = (EditText) findViewById(R.id.edtInputBox);

        historyItems = new LinkedList<>();

    }

    private void initData() {

        City city = AppSettings.getCity();
        cityId = city == null ? 2108L : city.id;
        type = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
        cancelView.setText("取消");
        cancelView.setVisibility(View.VISIBLE);
        hideHeaderExtra();
        setInputHint(type == 0 ? "请输入聚会号或酒吧名称" : "请输入聚会号或KTV名称");
        hotTypeLabel.setText(type == 0 ? "热门酒吧" : "热门KTV");
        showHeaderExtra();
        // initAdapters runs before loadHotData, so the hot adapters exist when the callback
        // refreshes them.
        initAdapters();
        loadHotData();

    }

    private void initAdapters() {
        loadHistory();
        //热门店铺
        hotStoreAdapter = new ArrayAdapter<String>(this, R.layout.view_text_list_tab, hotStoreNames);
        hotStoreList.setAdapter(hotStoreAdapter);

        //热门活动
        hotActivityAdapter = new ArrayAdapter<String>(this, R.layout.view_text_list_tab, hotActivityNames);
        hotActivityList.setAdapter(hotActivityAdapter);
    }

    /**
     * 加载历史纪录
     */
    private void loadHistory() {
        // Each call replaces historyItems and the adapter with a fresh list from KeywordDao.
        // addHistoryAndSearch therefore always writes into the list currently displayed.
        historyItems = KeywordDao.getInstance(this).loadRecentKeywords();
        historyAdapter = new ArrayAdapter<String>(this, R.layout.view_text_list_tab, historyItems);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Created with the activity, before onCreate runs, and attached to the input box in
     * bindListeners.
     */
    private TextWatcher inputWatcher = new SearchTextWatcher(this);

    private void bindListeners() {
        inputBox.addTextChangedListener(inputWatcher);
        cancelView.setOnClickListener(new SearchPubBackListener(this));
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        inputBox.setOnKeyListener(new SearchKeyListener(this));
        hotActivityList.setOnItemClickListener(new HotActivityItemClickListener(this));
        hotStoreList.setOnItemClickListener(new HotStoreItemClickListener(this));
    }


    private void loadHotData() {
        showLoading();
        ApiClient.getRestClient(this).listHot(cityId, type, new HotListCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pub);
        initViews();
        // initViews must come before initData, which writes to cancelView and hotTypeLabel and
        // builds adapters on the lists.
        initData();
        bindListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so the list matches KeywordDao after returning from
        // the results screen. On first start this repeats the load from onCreate.
        loadHistory();
        historyAdapter.notifyDataSetChanged();

    }

    final void refreshHotActivities() {
        //显示热门活动
        hotActivities.removeAll(Collections.singleton(null));
        // Example: a response of [A, null, B] becomes [A, B], giving rows A and B, so tapping row
        // 1 opens B.
        for (Activity activity : hotActivities) {
            // Null entries were dropped above, so row positions equal hotActivities indexes.
            if (activity != null) {
                hotActivityNames.add(DateUtils.nullToEmpty(activity.title));
            }
        }

        // The old adapter is notified, then a new adapter over the same names list is installed.
        hotActivityAdapter.notifyDataSetChanged();
        hotActivityAdapter = new ArrayAdapter<String>(this, R.layout.view_text_list_tab, hotActivityNames);
        hotActivityList.setAdapter(hotActivityAdapter);
    }

    final void refreshHotStores() {
        //显示热门店铺
        hotStores.removeAll(Collections.singleton(null));
        for (Store store : hotStores) {
            // Same as for activities: null stores were dropped above.
            if (store != null) {
                // A store whose name is null still gets a row through nullToEmpty, so rows stay
                // aligned with hotStores.
                hotStoreNames.add(DateUtils.nullToEmpty(store.name));

            }
        }
        hotStoreAdapter.notifyDataSetChanged();
        hotStoreAdapter = new ArrayAdapter<String>(this, R.layout.view_text_list_tab, hotStoreNames);
        hotStoreList.setAdapter(hotStoreAdapter);
    }


}
