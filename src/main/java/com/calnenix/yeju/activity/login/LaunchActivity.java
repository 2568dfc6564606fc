/*
 * Shows the welcome screen: a three-page swipeable guide with a page indicator, plus buttons that
 * lead to registration or login. onCreate sets the layout, then finds the views, hides the header
 * and attaches the listeners, in that order, because the listeners need the views found first.
 * LaunchClickListener routes button taps to openRegister or openLogin, and
 * LaunchPageChangeListener moves the indicator when the page changes.
 */
package com.calnenix.yeju.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.component.FixedViewPager;
import com.calnenix.yeju.component.IndecatorView;

public class LaunchActivity extends BaseActivity {
    TextView registerButton;
    TextView loginButton;
    IndecatorView indicator;
    private FixedViewPager pager;
    private GuidePagerAdapter adapter;

    private void initViews() {
        this.registerButton = (TextView)this.findViewById(R.id.tvRegister);
        this.loginButton = (TextView)this.findViewById(R.id.tvLogin);
        this.pager = (FixedViewPager)this.findViewById(R.id.activity_intro_mViewPager);
        this.indicator = (IndecatorView)this.findViewById(R.id.activity_intro_indecatorview);
        // This count of 3 matches getCount in GuidePagerAdapter, so the two must be changed
        // together.
        this.indicator.setCount(3);
        this.indicator.setIndicatorDrawables(R.drawable.point_normal, R.drawable.point_select);
        this.adapter = new GuidePagerAdapter();
        this.pager.setAdapter(this.adapter);
    }

    private void initData() {
        this.setHeaderVisible(false);
    }

    private void bindListeners() {
        LaunchClickListener listener = new LaunchClickListener(this);
        this.registerButton.setOnClickListener(listener);
        this.loginButton.setOnClickListener(listener);
        this.pager.setViewPagerListener(new LaunchPageChangeListener(this));
    }

    final void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        this.startActivity(intent);
    }

    final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_launch);
        this.initViews();
        this.initData();
        this.bindListeners();
    }

    /**
     * Builds each guide page on demand from view_launch_pager. Positions 0 and 1 get their own
     * image and caption, and every other position gets the third.
     */
    class GuidePagerAdapter extends PagerAdapter {
        /**
         * These hold the views of the page created most recently, which setGuide writes to; each
         * instantiateItem call replaces them.
         */
        private TextView guideText;
        private ImageView guideImage;

        GuidePagerAdapter() {
        }

        public void setGuide(int imageRes, String text) {
            this.guideImage.setImageResource(imageRes);
            this.guideText.setText(text);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the page view that instantiateItem returned, so it can be
            // removed from the container directly.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged runs, so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false so it can be added explicitly below and
            // returned as the key that isViewFromObject compares against.
            LinearLayout adContainer = (LinearLayout)LayoutInflater.from(LaunchActivity.this).inflate(R.layout.view_launch_pager, container, false);
            this.guideImage = (ImageView)adContainer.findViewById(R.id.ivPager);
            this.guideText = (TextView)adContainer.findViewById(R.id.tvPager2);
            if(position == 0) {
                this.setGuide(R.drawable.bg_guide1, "全城的帅哥美女 都在这里");
            } else if(position == 1) {
                this.setGuide(R.drawable.bg_guide2, "浪漫的单身邂逅 心动不已");
            } else {
                this.setGuide(R.drawable.bg_guide3, "抛开寂寞与烦恼 尽情happy");
            }

            container.addView(adContainer);
            return adContainer;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
