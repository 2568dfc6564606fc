/*
 * Lists parties of one type in a pull-to-refresh list, filtered by three tabs: area, cost and
 * sort. A tap on a chooser goes through onTabClick, which opens or closes the shared TabListView
 * and fills it with that tab's options. Choosing an option, or a custom price posted through
 * EventBus, stores the filter in areaId, priceRange or sortIndex and reloads from page 1. Every
 * load goes through loadActivities, which makes a new ActivityListCallback and keeps it in
 * listCallback; pulling up asks for page + 1, and the callback appends it. The filters are saved
 * and restored with the instance state.
 */
package com.calnenix.yeju.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.yeju.R;
import com.calnenix.yeju.adapter.ActivityCardAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.ChooseView;
import com.calnenix.yeju.component.TabListView;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.Area;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.holder.IntPair;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.Labels;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyListFragment extends BaseFragment {



    private ChooseView cityChoose;

    private ChooseView costChoose;

    private ChooseView sortChoose;

    PullToRefreshListView partyListView;

    TabListView tabListView;
    TextView noActivityView;
    /**
     * Counts repeat taps on the same tab and is reset to 0 when another tab opens; its parity
     * decides in onTabClick whether the tab opens or closes.
     */
    private int clickCount;
    /**
     * Points at areaOptions, costOptions or sortOptions itself, whichever tab was shown last;
     * onOptionSelected reads the chosen label from it by position.
     */
    private List<String> tabItems = new ArrayList<>();
    private Map<String,String> keyValues = new HashMap<>();
    /**
     * Filled by initOptions and replaced by loadCityArea only when the saved city lists areas.
     */
    private List<String> areaOptions = new ArrayList<>();
    private List<String> costOptions;
    private List<String> sortOptions;

    /**
     * Page of the latest request, set before its reply arrives; ActivityListCallback and
     * PullRefreshListener both read it.
     */
    int page = 1;
    /**
     * Replaced by page-1 replies and extended by later pages; it becomes null after a reply
     * without data, which stops pull-up loads until page 1 is fetched again.
     */
    List<Activity> activities = new ArrayList<>();       //listview数据结构

    ActivityCardAdapter adapter;    //聚会listview adapter

    int totalPages;                 //总页数

    ActivityListCallback listCallback;  //最近一次查询的回调，只有它的结果显示

    private List<Area> areas = new ArrayList<>();        //areaOptions对应数据结构
    /**
     * An areaId of 0 means no area filter, that is, the whole city.
     */
    long cityId = 363, areaId;

    /**
     * Starts null. It is set from Labels.getPriceRangeKey for a listed cost option, or to
     * "low,high" for a custom range.
     */
    String  priceRange = null;            //费用区间参数
    int sortIndex = 0;                   //排序方式

    String keyword = null;

    int lastTab = 3;        //3为无效值，0,1,2为地区、费用、排序三个标签

    public int type;       //活动类型，为酒吧或KTV，0为酒吧，1为KTV

    /**
     * Sent unchanged as the status argument of every listActivity call.
     */
    private int status = 1;   //活动状态


    /**
     * 列表项点击事件，显示tab中选中的标签，并刷新数据
     * @param position
     * @param tab
     */
    void onOptionSelected(int position, int tab) {

        if(tab == 0) {
            cityChoose.setChooseText(tabItems.get(position));
            // Position 0 is always "全市范围". Other labels are area names (areas with empty names
            // have no label), so the area is found by its name; the built-in labels shown without
            // a city's areas match none and keep the current area.
            if(position == 0) {
                areaId = 0;     //不限地区，切换回全市范围显示活动
            } else {
                for (Area area : areas) {
                    if (tabItems.get(position).equals(area.name)) {
                        areaId = area.id;  //存放选中的地区id，做为列表查询参数
                    }
                }
            }

        } else if(tab == 1) {
            costChoose.setChooseText(tabItems.get(position));
            priceRange = Labels.getPriceRangeKey(position);

        } else if(tab == 2) {
            sortChoose.setChooseText(tabItems.get(position));
            sortIndex = position;           //0 综合排序,1 距离最近,2 人数最多,3 时间最早
        }

        //隐藏标签和对应视图
        tabListView.setVisibility(View.GONE);
        setTabOpen(tab, false);

        //刷新列表
        loadActivities(cityId, areaId, type ,priceRange, sortIndex, 1, keyword);
    }

    /**
     * 设置标签为打开或关闭状态
     * 文字颜色变化
     * 图标图片变化
     * @param tab       标签索引
     * @param isOpen    是否打开
     */
    void setTabOpen(int tab, boolean isOpen) {
        // Clearing all three choosers first leaves only the given tab marked. Only the cost tab
        // shows TabListView's cost layout.
        resetChooseViews();

        if(tab == 0) {
            tabListView.hideCostLayout();
            cityChoose.setImageOpen(isOpen);
            cityChoose.setOnTextSelected(true);

        } else if(tab == 1) {
            tabListView.showCostLayout();
            costChoose.setImageOpen(isOpen);
            costChoose.setOnTextSelected(true);

        } else if(tab == 2) {
            tabListView.hideCostLayout();
            sortChoose.setImageOpen(isOpen);
            sortChoose.setOnTextSelected(true);
        }

        // On close the marks set above are cleared again, so no chooser stays highlighted; only
        // the cost-layout state remains from this call.
        if(!isOpen) {
            resetChooseViews();
        }
    }

    /**
     * 列表查询
     * @param city
     * @param areaId
     * @param type
     * @param priceRange
     * @param sort
     * @param page
     * @param q
     */
    final void  loadActivities(long city, long areaId, int type, String  priceRange, int sort, int page, String q) {

        // Position and last area are read from AppSettings on every call. The page asked for is
        // kept, and ActivityListCallback decides between append and replace from it.
        this.page = page;
        double lat = AppSettings.getLatitude();
        double lon = AppSettings.getLongitude();
        String clientAreaIndex =AppSettings.getLastArea();
        showLoading();

        if (noActivityView != null){
            noActivityView.setVisibility(View.GONE);
        }
        hideNoData();

        // Assigned before the request is sent, so the new call is already the current one when any
        // reply is checked against it.
        listCallback = new ActivityListCallback(this);
        ApiClient.getRestClient(getActivity()).listActivity(city, areaId,type,
                priceRange, sort, page, status, lat, lon, clientAreaIndex,listCallback);
    }

    /**
     * 绑定界面元素
     * @param view
     */
    private void bindViews(View view) {
        cityChoose = (ChooseView)view.findViewById(R.id.cvCity);
        costChoose = (ChooseView)view.findViewById(R.id.cvCost);
        sortChoose = (ChooseView)view.findViewById(R.id.cvSort);
        partyListView = (PullToRefreshListView)view.findViewById(R.id.lvPub);
        tabListView = (TabListView) view.findViewById(R.id.tabListView);
        noActivityView = (TextView) view.findViewById(R.id.tvNoActivity);

    }

    /**
     * 标签点击事件实现
     * 当点第一次击标签，打开标签显示内容
     * 再次次击标签，关闭标签显示内容
     * 点击其它标签，切换至这个标签下
     */
    final void onTabClick(int index) {
        // Example: with lastTab 3, tapping area opens it and sets clickCount 0. A second tap makes
        // it 1, which is odd, so the tab closes. A third tap makes it 2, which is even, so the tab
        // reopens.
        if(index == lastTab) {
            clickCount++;           //点击计数

            if(isEvenCount(clickCount)) { //奇数次点击显示tabListView内容
                showTab(index);
            }else {
                tabListView.setVisibility(View.GONE);//偶数次点击隐藏tabListView内容
                setTabOpen(index,false);
            }

        } else {    //其它标签打开
            showTab(index);
            clickCount = 0;
        }
        //记录上次打开的标签
        lastTab = index;
    }

    private void showTab(int index) {
        tabListView.setVisibility(View.VISIBLE);
        updateTabItems(index);
        tabListView.setTab(index);

        setTabOpen(index, true);
    }

    private boolean isEvenCount(int clickCount) {
        return clickCount % 2 == 0;
    }


    /**
     * Needs the choosers and list found by bindViews. When no city is saved, cityId keeps its 363
     * fallback.
     */
    private void initViews() {
        setDefaultTexts();
        initOptions();

        City city = AppSettings.getCity();
        cityId = city == null ? 363 : city.id;
        adapter = new ActivityCardAdapter();
        partyListView.setAdapter(adapter);
        adapter.setData(getActivity(), activities);

    }


    /**
     * 更新标签里list的数据源
     * @param tab       标签索引
     */
    private void updateTabItems(int tab) {
        // chooseText is the chooser's current label, which lets TabListView mark the option in
        // force; a tab outside 0 to 2 leaves tabItems unchanged and passes null.
        String chooseText = null;

        if (tab == 0) {
            tabItems = areaOptions;
            chooseText = cityChoose.getChooseText();

        } else if(tab == 1) {
            chooseText = costChoose.getChooseText();
            tabItems = costOptions;

        } else if (tab == 2) {
            chooseText = sortChoose.getChooseText();
            tabItems = sortOptions;
        }

        tabListView.setItems(tabItems, chooseText);
    }

    /**
     * 设置tab选择视图的默认文字
     */
    private void setDefaultTexts() {
        cityChoose.setChooseText("全市范围");
        costChoose.setChooseText("费用不限");
        sortChoose.setChooseText("综合排序");
    }



    private void bindListeners() {
        cityChoose.setOnChooseClickListener(new CityChooseListener(this));

        costChoose.setOnChooseClickListener(new CostChooseListener(this));

        sortChoose.setOnChooseClickListener(new SortChooseListener(this));

        tabListView.setOnTabItemClickListener(new TabItemClickListener(this));

        tabListView.setOnTabBlankClickListener(new TabBlankClickListener(this));

        partyListView.setOnRefreshListener(new PullRefreshListener(this));

        partyListView.setOnItemClickListener(new PartyItemClickListener(this));

    }

    /**
     * 重置标签的图标和文字状态
     */
    private void resetChooseViews() {
        cityChoose.setImageOpen(false);
        costChoose.setImageOpen(false);
        sortChoose.setImageOpen(false);

        cityChoose.setOnTextSelected(false);
        costChoose.setOnTextSelected(false);
        sortChoose.setOnTextSelected(false);
    }


    /**
     * 初始化地区、费用、排序里list的数据源
     */
    private void initOptions() {

        City city = AppSettings.getCity();
        if(city != null && city.area != null) {

            areas = city.area;
            areaOptions.add("全市范围");
            for(Area area : areas) {
                if(!TextUtils.isEmpty(area.name)) {
                    areaOptions.add(area.name);
                }
            }

        } else {
            areaOptions.add("全市范围");
            areaOptions.add("附近5km");
            areaOptions.add("附近10km");
            areaOptions.add("白云");
            areaOptions.add("海珠");
            areaOptions.add("荔湾");
        }

        // Cost positions feed Labels.getPriceRangeKey and sort positions become sortIndex, so
        // reordering these lists changes what is queried.
        costOptions = new ArrayList<>();
        costOptions.add("费用不限");
        costOptions.add("200元以下");
        costOptions.add("200-400元");
        costOptions.add("400-600元");
        costOptions.add("600元以上");

        sortOptions = new ArrayList<>();
        sortOptions.add("综合排序");
        sortOptions.add("距离最近");
        sortOptions.add("人数最多");
        sortOptions.add("时间最早");

    }

    /**
     * Runs on every resume. It sets cityId from the saved city, or to 2108 when there is none. It
     * rebuilds the area labels only when the city lists areas; otherwise areaOptions and areas
     * keep their earlier values.
     */
    private void loadCityArea() {

        List<String> areaOptions = new ArrayList<>();

        City city = AppSettings.getCity();
        if(city == null) {
            cityId = 2108;
        } else {
            cityId = city.id;


            if(city.area != null) {

                areas = city.area;
                areaOptions.add("全市范围");
                for(Area area : areas) {
                    if(!TextUtils.isEmpty(area.name)) {
                        areaOptions.add(area.name);
                    }
                }
                this.areaOptions = areaOptions;
            }
        }


    }

    @Override
    public void showContentLayer(int content) {
        super.showContentLayer(content);

        // The content value becomes the party type, and page 1 is reloaded with the saved city.
        this.type = content;
        cityId = AppSettings.getCity().id;
        loadActivities(cityId, areaId, type ,priceRange, sortIndex, 1, keyword);
    }

    @Override
    public void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: the choosers must be found before initViews sets their texts, and the
        // listeners must be bound after the views exist.
        View view = inflater.inflate(R.layout.fragment_pub, container);

        bindViews(view);

        initViews();

        bindListeners();
    }


    @Override
    public void showLoading() {
        // Shows the full loading layer only while the list is empty, so refreshes and page loads
        // keep the current cards on screen.
        if(adapter == null || adapter.getCount() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result resets the area to the whole city without reloading here; the next load,
        // such as the one in onResume, uses areaId 0.
        if(resultCode == android.app.Activity.RESULT_OK) {
            if(cityChoose != null) {
                cityChoose.setChooseText("全市范围");
            }
            areaId = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Custom price range from EventBus, taken only by the page on screen (both list pages are
     * resumed together in the pager). second=200, first=400 gives priceRange "200,400" and the
     * label "200-400"; first=650 gives "200-不限". Reloads from page 1.
     */
    public void onEventMainThread(IntPair intPair) {
        if (!getUserVisibleHint()) {
            return;
        }
        priceRange = intPair.second + "," + intPair.first;
        String chooseText = intPair.second + "-"+ (intPair.first < 610 ? intPair.first : "不限");

        costChoose.setChooseText(chooseText);
        setTabOpen(1, false);
        tabListView.setVisibility(View.GONE);
        // A lastTab of 3 makes the next tap on any chooser open its tab rather than count as a
        // repeat.
        lastTab = 3;
        loadActivities(cityId, areaId, type ,priceRange, sortIndex, 1, keyword);

    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
        MobclickAgent.onPageEnd(type == 0 ? "酒吧" : "KTV");
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        // loadCityArea runs before the load, so the query uses the city that is saved now.
        loadCityArea();
        loadActivities(cityId, areaId, type ,priceRange, sortIndex, 1, keyword);

        // An area tab left open is closed on return, since loadCityArea may just have replaced its
        // labels.
        if (tabListView.getTab() == 0){
            tabListView.setVisibility(View.GONE);
            setTabOpen(0, false);
            lastTab = 3;
        }
        super.onResume();
        MobclickAgent.onPageStart(type == 0 ? "酒吧" : "KTV");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i("BasePartyFragment", getClass().getSimpleName() + "资源被回收");
        // The area label is saved only when it is not empty; otherwise the restore falls back to
        // "全市范围".
        if(cityChoose != null && !TextUtils.isEmpty(cityChoose.getChooseText())) {
            outState.putString("city", cityChoose.getChooseText());
        }

        outState.putInt("EXTRA_KEY_INT", type);
        outState.putLong("EXTRA_KEY_LONG", areaId);
        outState.putString("EXTRA_KEY_STRING", priceRange);
        outState.putInt("sort", sortIndex);


        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Log.i("BasePartyFragment", "on start");
        super.onStart();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Each key matches one written in onSaveInstanceState. The cost and sort labels are
        // rebuilt from the restored values through Labels, while the area label comes back as
        // saved text. cityId and page are not restored.
        if(savedInstanceState != null) {
            type = savedInstanceState.getInt("EXTRA_KEY_INT", 0);
            areaId = savedInstanceState.getLong("EXTRA_KEY_LONG", 0L);
            priceRange = savedInstanceState.getString("EXTRA_KEY_STRING", "0");
            sortIndex = savedInstanceState.getInt("sort", 0);

            cityChoose.setChooseText(savedInstanceState.getString("city", "全市范围"));
            costChoose.setChooseText(Labels.getPriceText(priceRange));
            sortChoose.setChooseText(Labels.getSortOrderText(sortIndex));
        }


    }
}
