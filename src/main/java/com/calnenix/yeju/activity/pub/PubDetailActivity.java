/*
 * Shows a store's details. The Store passed in the intent supplies only its id, which is used to
 * request full details. bindStore, which the callback calls, fills the name, address, phone,
 * description, coordinates and image strip. Tapping the place opens a web map at the coordinates,
 * tapping the phone dials the number, and tapping an image opens the viewer at that position with
 * the resolved image URLs.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.adapter.ImageGridAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.HorizontalListView;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.util.DateUtils;
import com.calnenix.yeju.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PubDetailActivity extends BaseActivity {

    LinearLayout placeLayout, phoneLayout;
    private TextView placeView, phoneView, descView;
    private HorizontalListView imageListView;

    private ImageGridAdapter imageAdapter;
    private List<Image> images = new ArrayList<Image>();
    /**
     * Filled from images whose path is non-null, so a position in the strip matches a URL index
     * only when every image has a path.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    private String phone;
    /**
     * lat and lng stay 0 until bindStore runs, so openMap before that uses coordinates 0,0.
     */
    private double lat;
    private double lng;

    void openImageViewer(int position) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        intent.putStringArrayListExtra("ImageViewerActivity_urls", imageUrls);
        intent.putExtra("ImageViewerActivity_index", position);
        startActivity(intent);
    }


    void bindStore(Store store) {

        // A null store from the callback leaves the screen as it is.
        if (store == null) {

            return;
        }

        // nullToEmpty turns missing fields into empty strings, so the views never receive null and
        // callStore can test phone with isEmpty.
        setHeaderTitle(DateUtils.nullToEmpty(store.name));
        placeView.setText(DateUtils.nullToEmpty(store.address));
        phone = DateUtils.nullToEmpty(store.phone);
        phoneView.setText(phone);
        descView.setText(DateUtils.nullToEmpty(store.desc));
        lat = store.lat;
        lng = store.lng;

        // The image list is replaced only when the store carries one; otherwise the initial empty
        // list remains.
        if (store.images != null) {
            images = store.images;
            initImageList();
            collectImageUrls();
        }
    }


    /*****************************************************************************
     * 请求数据相关
     ****************************************************************************/
    private void loadStoreDetail(Store store) {
        // Only the id of the intent's store is used; the full details come from the detail
        // request.
        long storeId = store.id;

        showLoading();

        ApiClient.getRestClient(this).getStoreDetail(storeId, new PubDetailCallback(this));
    }


    /*****************************************************************************
     * 初始化相关
     ****************************************************************************/
    private void initViews() {
        placeLayout = (LinearLayout) findViewById(R.id.llPlace);
        phoneLayout = (LinearLayout) findViewById(R.id.llPhone);
        placeView = (TextView) findViewById(R.id.tvPlace);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        imageListView = (HorizontalListView) findViewById(R.id.hlvImages);
        descView = (TextView) findViewById(R.id.tvContent);
    }

    private void loadStore() {
        Intent intent = getIntent();
        Store store = (Store) intent.getSerializableExtra("EXTRA_KEY_DATA");
        // Without the "EXTRA_KEY_DATA" extra no request is made and the screen stays empty.
        if (store != null) {
            loadStoreDetail(store);
        }
    }


    private void initImageList() {
        if (images != null) {
            imageAdapter = new ImageGridAdapter();
            imageAdapter.setImages(images);
            imageListView.setAdapter(imageAdapter);
        }
    }


    private void collectImageUrls() {
        for (Image image : images) {
            if (image.path != null) {
                String url = ApiClient.resolveUrl(image.path);
                imageUrls.add(url);
            }
        }
    }


    private void bindListeners() {
        PubDetailClickListener listener = new PubDetailClickListener(this);
        placeLayout.setOnClickListener(listener);
        phoneLayout.setOnClickListener(listener);

        imageListView.setOnItemClickListener(new PubItemClickListener(this));
    }


    final void openMap() {
        // Builds a map geocoder URL with gcj02 coordinates; %f prints six decimals, e.g. lat 22.5
        // and lng 114.05 give "22.500000,114.050000".
        String uri = String.format("%s%f%s%f%s",
                "http://api.map.baidu.com/geocoder?location=",
                lat, ",", lng, "&coord_type=gcj02&output=html");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    final void callStore() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "店家还木有电话");
            return;
        }

        String uri = "tel:" + phone;
        // ACTION_CALL dials at once rather than opening the dialer, which Android allows only with
        // the CALL_PHONE permission.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pub_detail);

        initViews();
        loadStore();

        bindListeners();
    }

}
