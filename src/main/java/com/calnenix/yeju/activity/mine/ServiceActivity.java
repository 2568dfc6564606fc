/*
 * Shows a fixed customer-service contact text and opens the organizer activity list in a bundled
 * web page. onCreate binds the views, reads the User passed as EXTRA_KEY_DATA, fills the detail
 * text and attaches one click listener to both action rows. openActivityList builds a bundle with
 * a title, an asset URL and a city id, and starts it through IonicNavigator.
 */
package com.calnenix.yeju.activity.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.storage.AppSettings;
import com.calnenix.yeju.util.IonicNavigator;

public class ServiceActivity extends BaseActivity {

    private TextView detailView;
    LinearLayout callServiceLayout;
    LinearLayout organizersLayout;
    User user;

    private void initViews() {
        detailView = (TextView) findViewById(R.id.tvDetail);
        callServiceLayout = (LinearLayout) findViewById(R.id.llCallService);
        organizersLayout = (LinearLayout) findViewById(R.id.llOrganizers);
        user = (User) getIntent().getSerializableExtra("EXTRA_KEY_DATA");
    }

    private void initView() {
        setHeaderTitle("联系客服");
        final String summaryText = "1.如果您对此APP有任何反馈或建议" +
                "\n2.如果您需要举报投诉" +
                "\n3.如果您是群主/管理，想申请本APP的组织者" +
                "\n4.如果您需要洽谈商务合作\n" +
                "\n请联系公司客服：\n" +
                "QQ号：123456789\n" +
                "电话：00000000000\n" +
                "工作时间：周一至周六下午2点至晚上8点";

        detailView.setText(summaryText);
    }

    private void bindClickListeners() {
        ServiceClickListener clickListener = new ServiceClickListener(this);
        callServiceLayout.setOnClickListener(clickListener);
        organizersLayout.setOnClickListener(clickListener);
    }

    final void openActivityList() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", "组织活动");
        // The URL points to a page inside the app's assets, and the part after # selects the route
        // within that page.
        bundle.putString("EXTRA_URL", "file:///android_asset/www/index.html#/activity/managerListActivity");
        City city = AppSettings.getCity();
        // When AppSettings holds no city, the fixed id 2108 is sent instead, so the bundle always
        // carries a city id.
        long cityId = city == null ? 2108 : city.id;
        bundle.putLong("EXTRA_CITY_ID", cityId);
        IonicNavigator.startIonicActivity(this, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        initViews();
        initView();
        bindClickListeners();
    }
}
