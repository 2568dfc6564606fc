/*
 * Shows the current user's contacts and chat rooms in an expandable list, with a header hint
 * counting friend requests whose state is not 1. Each initViews call sends two requests: the
 * contact list, answered by ContactCallback, and the friend requests from UserDao, answered by
 * UserListCallback. Their callbacks write users and chatRooms back here and call refreshAdapter,
 * syncContacts and updateCount. initViews runs on attach, on showContentLayer and on each resume
 * once the adapter exists, so the data is fetched again whenever the page returns. setupHeader
 * must add the header and footer before refreshAdapter sets an adapter.
 */
package com.calnenix.yeju.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.adapter.FriendsExpandableAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.FriendsExpandHeaderView;
import com.calnenix.yeju.model.ChatRoom;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.UserHolder;
import com.calnenix.yeju.model.local.RongUserInfoCache;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.IRongCloudUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment{

    private ExpandableListView contactList;
    private FriendsExpandHeaderView header;
    private FriendsExpandableAdapter adapter;
    /**
     * Set by ContactCallback from each reply; null until the first reply, and refreshAdapter hands
     * it to the adapter as it stands.
     */
    ArrayList<User> users;
    ArrayList<ChatRoom> chatRooms;
    private OnContactCountListener countListener;
    TextView footer;
    /**
     * True only until the first onAttach, so the loading layer covers just the first fetch and
     * later refetches update the list in place.
     */
    private boolean firstAttach = true;

    private void bindViews(View view) {
        contactList = (ExpandableListView)view.findViewById(R.id.exlvFriends);
        contactList.setGroupIndicator(null); //去掉默认的group 指示
        footer = (TextView) View.inflate(getActivity(),R.layout.view_contact_footer,null);
    }

    /**
     * Counts the requests that are non-null and have a state other than 1; for example, states 0,
     * 1, 2 and a null entry give 2. The count goes to the listener and the header only when each
     * is set.
     */
    void updateCount(ArrayList<User> requests) {

        int newCount = 0;
        for(int i=0; i<requests.size(); i++) {
            User u = requests.get(i);
            if(u != null && u.state != 1) {
                newCount ++;
            }
        }
        if(countListener != null) {
            countListener.onContactCountChanged(newCount);
        }
        if(header != null) {
            header.setHint(newCount);
        }
    }

    /**
     * Needs a current user in UserDao; stores the list as that user's friends in the Rong cache,
     * with their names and avatars for the friend picker.
     */
    void syncContacts(List<? extends IRongCloudUserInfo> users) {
        User me = UserDao.getInstance(getActivity()).getCurrentUser();
        RongUserInfoCache.getInstance().saveFriends(me.getUserId(),users);
        RongUserInfoCache.getInstance().saveUsers(users);
    }

    private void initViews() {

        if(firstAttach) {
            showLoading();
        }
        // The two requests may complete in either order; each callback writes its own fields, so
        // neither waits on the other.
        ApiClient.getRestClient(getActivity()).listContact(new ContactCallback(this));

        UserDao.getInstance(getActivity()).listFriendRequests(new UserListCallback(this));
    }

    private void setupHeader() {
        header = new FriendsExpandHeaderView(getActivity());
        contactList.addHeaderView(header,null,false);

        contactList.addFooterView(footer,null,false);

      refreshAdapter();
    }

   /**
    * Builds a new adapter on every call, so the newest users and chatRooms are always shown. When
    * a reply arrives before the views are bound, contactList is null and only the adapter is made.
    */
   final void refreshAdapter() {

       adapter = new FriendsExpandableAdapter();
       adapter.setData(getActivity(),users,chatRooms);
       if(contactList != null){
           contactList.setAdapter(adapter);
           //expandableView 设置adapter 之后必须执行以下操作
           int numberOfTopLevelGroups =  contactList.getCount()-2;
           for(int i = 0; i < numberOfTopLevelGroups; i++) {
               contactList.expandGroup(i);
           }
       }
        adapter.notifyDataSetChanged();
    }





    private void bindListeners() {
        contactList.setOnGroupClickListener(new GroupClickListener(this));
        contactList.setOnChildClickListener(new ChildClickListener(this));

        new NoopClickListener(this);
    }




    @Override
    public void showContentLayer(int content) {

        initViews();

        super.showContentLayer(content);
    }

    @Override
    public void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The two-argument inflate adds the layout to container and returns container, so the
        // lookups in bindViews search inside it.
        View view = inflater.inflate(R.layout.fragment_contact, container);

        bindViews(view);

        bindListeners();


        // Needs contactList and the footer from bindViews, and adds both header and footer before
        // the first adapter is set.
        setupHeader();

        // Registered here and unregistered in onDestroyView, so UserHolder events arrive only
        // while this view exists.
        EventBus.getDefault().register(this);

    }

    //打开用户信息
    public void openUserInfo(User user){
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA",user);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            ToastUtil.show(getActivity(), "result ok");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        // Starts fetching before super.onAttach and before any view exists, which is why
        // refreshAdapter tolerates a null contactList.
        initViews();
        firstAttach = false;
        if(activity instanceof OnContactCountListener) {
            countListener = (OnContactCountListener) activity;
        }
        super.onAttach(activity);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for each posted UserHolder while the fragment is
     * registered; it only toasts the nickname and logs the capital.
     */
    public void onEventMainThread(UserHolder userHolder) {
        ToastUtil.show(getActivity(),userHolder.user.nickname);
        Log.i("ContactFragment","contact capital:"+userHolder.user.capital);
    }




        @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联系人");
    }

    @Override
    public void onResume() {

        // The adapter exists once onCreateContentView has run setupHeader, so resumes before the
        // view is built do not refetch.
        if(adapter != null) {
           initViews();
        }

        super.onResume();
        MobclickAgent.onPageStart("联系人");
    }

    /**
     * Implemented by the hosting Activity to receive the count from updateCount; onAttach picks it
     * up with an instanceof check.
     */
    public interface OnContactCountListener {
        void onContactCountChanged(int count);
    }
}
