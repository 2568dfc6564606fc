/*
 * Opens PartyDetailActivity for the tapped search result and passes its id as the activity_id
 * extra. The item is read from the parent's adapter at the given position, and a null item does
 * nothing.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.model.Activity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchContentActivity activity;

    SearchItemClickListener(SearchContentActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = (Activity) parent.getAdapter().getItem(position);
        if (activity != null) {
            // The local variable shadows the field, so this.activity is needed to reach the
            // SearchContentActivity used as the Context.
            Intent intent = new Intent(this.activity, PartyDetailActivity.class);
            intent.putExtra("activity_id", activity.id);
            this.activity.startActivity(intent);
        }
    }
}
