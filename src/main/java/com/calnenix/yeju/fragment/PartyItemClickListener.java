/*
 * Opens PartyDetailActivity for the tapped party row, passing that row's id under the
 * "activity_id" extra.
 */
package com.calnenix.yeju.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.model.Activity;

class PartyItemClickListener implements AdapterView.OnItemClickListener {
    final PartyListFragment fragment;

    PartyItemClickListener(PartyListFragment f){
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), PartyDetailActivity.class);
        // This Activity is the app's party model, not android.app.Activity; the cast expects every
        // item of the list's adapter to be one.
        Activity data = (Activity) parent.getAdapter().getItem(position);
        intent.putExtra("activity_id" , data.id);
        fragment.startActivity(intent);
    }
}
