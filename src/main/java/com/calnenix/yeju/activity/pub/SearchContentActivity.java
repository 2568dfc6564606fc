/*
 * Shows search results for either a keyword or a store. initData reads the intent, sets the title
 * and fires one search, whose SearchCallback fills the activity card list. Keyword searches leave
 * storeId at 0; an empty keyword switches to store mode with the store's id. Item clicks and
 * pull-to-refresh go to listeners that receive this activity.
 */
package com.calnenix.yeju.activity.pub;

import android.os.Bundle;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.adapter.ActivityCardAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchContentActivity extends BaseActivity {

    private int type;


    private long storeId;
    String keyword;
    private Store store;

    PullToRefreshListView resultList;
    ActivityCardAdapter adapter;

    int currentPage = 1;
    int pageCount;
    List<Activity> activities = new ArrayList<Activity>();

    void searchActivities(String keyword) {
        City city = AppSettings.getCity();
        // Without a saved city, a fixed fallback id is sent. Latitude and longitude come from
        // AppSettings as stored.
        long cityId = city == null ? 2108L : city.id;
        double lat = AppSettings.getLatitude();
        double lng = AppSettings.getLongitude();
        showLoading();
        ApiClient.getRestClient(this).search(lat, lng, keyword, storeId, cityId, type,
                new SearchCallback(this));
    }


    private void initViews() {
        resultList = (PullToRefreshListView) findViewById(R.id.lvActivity);

        adapter = new ActivityCardAdapter();
        adapter.setData(this, activities);
        resultList.setAdapter(adapter);
    }

    private void initData() {
        keyword = getIntent().getStringExtra("EXTRA_KEY_STRING");
        type = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
        store = (Store) getIntent().getSerializableExtra("EXTRA_KEY_DATA");
        // An empty or null keyword means store mode, so the intent must then carry a Store, or
        // reading store.name throws.
        if(TextUtils.isEmpty(keyword)){
            setHeaderTitle(DateUtils.nullToEmpty(store.name));
            storeId = store.id;
        }else{
            setHeaderTitle(keyword);
        }

        searchActivities(keyword);
    }

    private void bindListeners() {
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        resultList.setOnRefreshListener(new SearchRefreshListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);

        // initViews must run first, because initData starts a search and showLoading reads the
        // adapter created there.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    public void showLoading() {
        // Once any card is shown, later loads skip the base loading display.
        if(adapter.getCount() == 0){
            super.showLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
