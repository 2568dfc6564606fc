/*
 * Lets the user pick a city. The city list is requested from the API for the list view. Meanwhile
 * AMap location fixes store the province-plus-city area and the coordinates in AppSettings, then
 * show the located city. A finished choice arrives as a CityHolder event on EventBus, which saves
 * the city, returns RESULT_OK and closes the screen. Back is refused until AppSettings holds a
 * city. Location updates run from onResume to onPause: the manager is destroyed on pause and
 * rebuilt on resume.
 */
package com.calnenix.yeju.activity.pub;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.adapter.CityAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.holder.CityHolder;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements AMapLocationListener {

    private TextView chosenCityView; //已选择的城市
    private LinearLayout locatedCityLayout; //已定位的城市显示
    private ListView cityListView; //城市列表
    CityAdapter cityAdapter;

    private String currentCity; //当前定位城市
    private LocationManagerProxy locationManager; //定位
    /**
     * selectCity reads cities and cityNames with the same index, so entry i of cityNames must be
     * the name of entry i of cities.
     */
    List<City> cities = new ArrayList<City>();
    List<String> cityNames = new ArrayList<String>();
    /**
     * Set by selectCity to the city whose name matched the located city; it keeps its old value
     * when nothing matches.
     */
    City selectedCity;


    private void saveLocation(String province, String city) {
        // Plain concatenation, e.g. province "广东省" and city "深圳市" give "广东省深圳市"; a null part
        // becomes the text "null", so the empty check only skips the case where both parts are
        // empty strings.
        String location = province + city;
        if (!TextUtils.isEmpty(location)) {
            AppSettings.setLastArea(location);
        }
    }

    //定位到某个城市
    private void selectCity(String province) {
        if (cityNames != null && cities != null) {
            // The located-city row is hidden first and shown again only if some name equals the
            // argument; if several names match, the last one wins as selectedCity.
            locatedCityLayout.setVisibility(View.GONE);
            for (int i = 0; i < cityNames.size(); i++) {
                if (cityNames.get(i).equals(province)) {
                    selectedCity = cities.get(i);
                    locatedCityLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //显示选择的城市
    private void showCityName(String cityString) {
        if (!TextUtils.isEmpty(cityString) && cityString.contains("市")) {
            // Keeps the text before the first "市", e.g. "深圳市" is shown as "深圳"; names without "市"
            // leave the label unchanged.
            String showCity = cityString.split("市")[0];
            chosenCityView.setText(showCity);
        }
    }


    private void initViews() {
        chosenCityView = (TextView) findViewById(R.id.tvChoosedCity);
        cityListView = (ListView) findViewById(R.id.lvCity);
        locatedCityLayout = (LinearLayout) findViewById(R.id.llLocatedCity);
    }

    //开始定位
    private void startLocating() {
        locationManager = LocationManagerProxy.getInstance(this);
        // Fixes are delivered to this activity's onLocationChanged. Updates are removed and the
        // manager destroyed in onPause; onResume starts locating again.
        locationManager.requestLocationData("lbs", -1, 10, this);
    }


    private void setupCityList() {
        // Registered here and unregistered in onDestroy; setupCityList runs only from onCreate, so
        // the activity is registered once per instance.
        EventBus.getDefault().register(this);

        setHeaderTitle("选择城市");
        cityAdapter = new CityAdapter();

        loadCities();

        cityListView.setAdapter(cityAdapter);
    }


    private void bindListeners() {
        chosenCityView.setOnClickListener(new ChooseCityConfirmListener(this));
        //左上角按钮
        headerView.setLeftIconListener(new CityNextClickListener(this));
    }


    /**
     * 读取城市列表
     * -----------------------------------------------------------------------------
     */
    private void loadCities() {
        showLoading();
        // showLoading is paired with this request; the callback gets this activity to deliver the
        // list.
        ApiClient.getRestClient(this).getListCity(new CityListCallback(this));
    }

    final List<String> getCityNames() {
        List<String> cityNames = new ArrayList<String>();
        for (City city : cities) {
            if (city != null) {
                cityNames.add(city.name);
            }
        }

        return cityNames;
    }


    final boolean hasSelectedCity(){
        // A city counts as chosen once AppSettings.getCity() is non-null, which onEventMainThread
        // arranges through saveCity.
        return AppSettings.getCity() != null;
    }

    @Override
    public void onBackPressed() {
        // Back only shows a toast until a city has been saved, so the user cannot leave without
        // one.
        if (!hasSelectedCity()){
            ToastUtil.show(this,"请先选择一个位置");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_city);

        initViews();

        loadCities();

        startLocating();
        setupCityList();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件消息响应
     *
     * @param holder
     */
    public void onEventMainThread(CityHolder holder) {
        // EventBus calls this on the main thread for each CityHolder posted while the activity is
        // registered.
        AppSettings.saveCity(holder.getCity());

        setResult(RESULT_OK);

        finish();
    }

    /**
     * The platform Location overload does nothing; fixes are handled by the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    //获得位置信息回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            currentCity = aMapLocation.getCity();
            saveLocation(aMapLocation.getProvince(), currentCity);

            // Coordinates are saved for every non-null fix, even when the city name is empty.
            double lat = aMapLocation.getLatitude();
            double lng = aMapLocation.getLongitude();
            AppSettings.setLatitude(lat);
            AppSettings.setLongitude(lng);

            if (!TextUtils.isEmpty(currentCity)) {
                selectCity(currentCity);
                showCityName(currentCity);
            }

        }
    }


    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        //关闭定位监听
        locationManager.removeUpdates(this);
        locationManager.destroy();
        locationManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cityAdapter is set during onCreate, so every resume, the first included, requests the
        // city list again.
        if (cityAdapter != null) {
            loadCities();
        }
        // Right after onCreate the manager already exists, so only resumes that follow a pause
        // start a new location session.
        if (locationManager == null) {
            startLocating();
        }

    }
}
