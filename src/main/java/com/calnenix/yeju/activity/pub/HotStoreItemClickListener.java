/*
 * Opens search results for a tapped hot store. It passes a null keyword, so SearchContentActivity
 * titles the page with the store name and searches by store id.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.Store;

class HotStoreItemClickListener implements AdapterView.OnItemClickListener {

    final SearchPubActivity activity;

    HotStoreItemClickListener(SearchPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.hotStores != null) {
            Store store = activity.hotStores.get(position);
            if (store != null) {
                activity.openSearchContent(null, store);
            }
        }
    }
}
