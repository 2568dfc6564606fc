/*
 * Gives fragments a shared frame. onCreateView inflates a common layout with a content container,
 * a loading overlay and a no-data view, looks those views up, then has the subclass inflate its
 * own content into the container. The loading overlay is reference-counted through showLoading and
 * hideLoading. Request results go to the hosting BaseActivity, and errors are shown as toasts;
 * both are dropped once the fragment is detached.
 */
package com.calnenix.yeju.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.RetrofitError;

public abstract class BaseFragment extends Fragment {

    /**
     * Root of the shared layout. It is set in onCreateView, so initViews must run after inflation.
     */
    private View rootView;

    private FrameLayout contextLayer;
    private View loadingView;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    private AnimationDrawable loadingAnimation;
    private ProgressBar progressBar;

    /**
     * Number of showLoading calls not yet matched by hideLoading; hideLoading never leaves it
     * below zero.
     */
    private int loadingCount = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A view id missing from the shared layout leaves its field null, which the null checks in the
     * show and hide methods allow for.
     */
    private void initViews() {
        contextLayer = (FrameLayout) rootView.findViewById(R.id.layoutLayerContextView);
        loadingView = rootView.findViewById(R.id.rlFragmentLoading);
        noDataView = rootView.findViewById(R.id.rlFragmentNoData);
        noDataImage = (ImageView)rootView.findViewById(R.id.ivFragmentNoData);
        noDataText = (TextView)rootView.findViewById(R.id.tvFragmentNoData);
        progressBar = new ProgressBar(getActivity());
    }

    public void showContentLayer(int content) {
        if (loadingView != null && contextLayer != null) {
            loadingView.setVisibility(View.GONE);
            contextLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent is the content container inside the shared layout, so subclass views sit under
     * the loading and no-data overlays.
     */
    public abstract void onCreateContentView(LayoutInflater inflater, ViewGroup parent,
                                             Bundle savedInstanceState);


    public void showError(Exception exception) {
        showError(exception, null);
    }

    public void showError(Exception exception, String message) {
        // Returns before getActivity or getResources are used, since both need the fragment
        // attached.
        if(!isAdded()) {
            return;
        }

        if (TextUtils.isEmpty(message) && exception != null) {
            RetrofitError error = (RetrofitError)exception;
            message = exception.getMessage();
            // Network errors show the fixed load-failure string; any other error shows the
            // exception's own message.
            if (error.isNetworkError()) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.failed_to_load_data));
            } else {
                ToastUtil.show(getActivity(), message);
            }
        }
    }

    /**
     * delegate result handling to the hosting activity
     */
    public boolean handleListResult(RequestListResult result) {
        // Returns false when detached, so the caller processes the result itself.
        if (!isAdded()) {
            return false;
        }

        // False from the activity also means the caller should process the result itself, as
        // UserInfoCallback does.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).handleListResult(result);
        } else {
            return false;
        }
    }

    /**
     * delegate result handling to the hosting activity
     */
    public boolean handleResult(RequestResult result) {
        // When detached, getActivity is null, the instanceof test fails and false is returned.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).handleResult(result);
        } else {
            return false;
        }
    }

    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            // The count only grows while the overlay exists, so calls made before onCreateView are
            // not counted.
            ++loadingCount;
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView == null) {
            return;
        }

        // Counted down even while the overlay is hidden or off screen. Example: two showLoading
        // calls give 2, the first hideLoading gives 1 and the overlay stays, the second gives 0
        // and it hides.
        --loadingCount;
        if (loadingCount <= 0) {
            // Resets to zero so that extra hideLoading calls cannot make later showLoading calls
            // fail to stay visible.
            loadingCount = 0;
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        initViews();
        // Runs after initViews so contextLayer is already set as the parent; the inflater is built
        // from the activity rather than taken from the argument.
        onCreateContentView(LayoutInflater.from(getActivity()),
                contextLayer, savedInstanceState);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops one loading level before the fragment is torn down.
        hideLoading();
        loadingAnimation = null;
        super.onDestroy();
    }
}
