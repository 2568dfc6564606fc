/*
 * Puts the reply to a party-list query into PartyListFragment. It first hides the loading state
 * and ignores any reply whose callback is not the fragment's current listCallback. It then
 * replaces or appends the shown activities, depending on the page the query asked for. It also
 * recomputes the page count and switches the pull-to-refresh mode, so pulling up is offered only
 * while pages remain. Failures hide loading and show the error through the fragment.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.util.MathUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ActivityListCallback implements Callback {
    final PartyListFragment fragment;

    ActivityListCallback(PartyListFragment f) {
        this.fragment = f;
    }

    public void handleResult(RequestListResult<Activity> result, Response response) {

        fragment.hideLoading();
        // A reply to a query that a newer one has replaced (another filter, tab or page) is
        // dropped, whatever order the replies arrive in.
        if(fragment.listCallback != this) {
            return;
        }
        // When the fragment's handleListResult reports true, the list, page count and views are
        // left exactly as they were.
        if(fragment.handleListResult(result)) {
            return;
        }

        if(fragment.adapter != null) {
            if(result.data != null) {
                // Page 1 replaces the list with the reply's list. Later pages append, but only
                // within the known page count and onto an existing list, so a reply for a page
                // past totalPages adds nothing.
                if(fragment.page == 1) {
                    fragment.activities = result.data;
                    fragment.adapter.setData(fragment.getActivity(), fragment.activities);
                } else if(fragment.page > 1 && fragment.page <= fragment.totalPages && fragment.activities != null) {
                    fragment.activities.addAll(result.data);
                }
                // totalPages is set after the page check above, so that check uses the count from
                // the previous reply. On the very first load it is still 0, which is harmless
                // because page 1 takes the replace branch.
                fragment.totalPages = MathUtils.divideCeil(result.totalCount, result.pageSize);
                fragment.partyListView.onRefreshComplete();
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.activities = null;
                fragment.adapter.setData(fragment.getActivity(), null);
                fragment.adapter.notifyDataSetChanged();
            }
            // The mode follows the page count: for example, page 2 of 3 keeps BOTH so pulling up
            // loads page 3, while page 3 of 3 allows only pulling down.
            if(fragment.adapter.getCount() == 0){
                fragment.noActivityView.setVisibility(View.VISIBLE);
            }else if(fragment.page >= fragment.totalPages) {
                fragment.noActivityView.setVisibility(View.GONE);
                fragment.partyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                fragment.noActivityView.setVisibility(View.GONE);
                fragment.partyListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // Ends a pull gesture still running, as on the no-data branch, which skips the earlier
            // onRefreshComplete.
            if(fragment.partyListView.isRefreshing()) {
                fragment.partyListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.hideLoading();
        fragment.showError(error);
    }

    @Override
    public void success(Object o, Response response) {
        // Retrofit's untyped Callback hands over an Object; the cast expects the reply of
        // listActivity to be a RequestListResult of Activity.
        handleResult((RequestListResult<Activity>) o, response);
    }
}
