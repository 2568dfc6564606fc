/*
 * Wraps the IM conversation list so the analytics library tracks it as the page 消息. A page start
 * is reported on each resume and a page end on each pause, after the base fragment has handled the
 * event.
 */
package com.calnenix.yeju.activity.message;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConversationListPageFragment extends ConversationListFragment {

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息");
    }

}
