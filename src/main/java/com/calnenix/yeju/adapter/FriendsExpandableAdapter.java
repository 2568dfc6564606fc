/*
 * Builds an expandable contact list from friends and chat rooms, grouped by first character.
 * setData stores both lists and calls rebuildGroups. That method buckets every entry into a sorted
 * map keyed by character and snapshots the map's keys into an array. Each group lookup then turns
 * a group position into a key through that array, and the key into a bucket. Chat rooms become
 * placeholder User rows under the '!' key. Child rows use ContactItemView with the accept button
 * hidden, and group headers show the capital of each group's first entry.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.calnenix.yeju.component.ContactItemView;
import com.calnenix.yeju.component.FriendsGroupHeaderView;
import com.calnenix.yeju.model.ChatRoom;
import com.calnenix.yeju.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class FriendsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ArrayList<User>> groups = new ArrayList<ArrayList<User>>();

    /**
     * TreeMap keeps its keys in character order, so group positions follow that order. '!' sorts
     * below '#', digits and letters, so the chat-room group comes first whenever it exists.
     */
    private TreeMap<Character, ArrayList<User>> groupedUsers = new TreeMap<Character, ArrayList<User>>();
    private HashMap<String, Integer> positionMap = new HashMap<String, Integer>();
    /**
     * Sorted key snapshot, where the index is the group position. Only rebuildGroups refreshes it,
     * so it has to be redone whenever groupedUsers changes.
     */
    private Object[] groupKeys;

    private char getGroupChar(int groupPosition) {
        return (Character) groupKeys[groupPosition];
    }

    /**
     * Starts from scratch each time: it clears the map, adds the chat rooms, adds the users, and
     * then snapshots the keys. Example: two chat rooms plus users whose capitals are "Z", "" and
     * "A" give the keys '!', '#', 'A', 'Z', and group 1 holds the user whose capital was empty.
     */
    private void rebuildGroups() {
        long now = System.currentTimeMillis();
        Log.e("FriendsExpaer", "start time:" + now);
        groupedUsers.clear();
        if (chatRooms != null && chatRooms.size() > 0) {
            ArrayList<User> chatRoomUsers = new ArrayList<User>();
            for (int i = 0; i < chatRooms.size(); i += 1) {
                ChatRoom chatRoom = chatRooms.get(i);

                User chatRoomUser = new User();
                chatRoomUser.capital = "聊天室";
                chatRoomUser.id = chatRoom.chatRoom;
                chatRoomUser.nickname = chatRoom.title;
                chatRoomUsers.add(chatRoomUser);
            }
            // All chat rooms go in at once under '!'. A user whose capital starts with '!' would
            // later be appended to this same group by addToGroup.
            this.groupedUsers.put('!', chatRoomUsers);
        }

        if (users != null && users.size() > 0) {
            int size = users.size();
            for (int i = 0; i < size; i++) {
                User user = users.get(i);
                char capital = 0;
                Log.i("FriendsExpaer", user.nickname + " capital:" + user.capital);
                // Users with a null capital are skipped and end up in no group. An empty capital
                // is rewritten to "#" on the shared User object itself, so the caller sees that
                // change.
                if (user.capital != null) {
                    if ("".equals(user.capital)) {
                        user.capital = "#";
                    }
                    // Only the first character picks the group, so the capitals "Ab" and "A" both
                    // land in group 'A'.
                    capital = user.capital.toCharArray()[0];
                    addToGroup(capital, user);
                }
            }
        }
        groupKeys = groupedUsers.keySet().toArray();
        Log.e("FriendsExpaer", "delta:" + (System.currentTimeMillis() - now));
    }

    /**
     * Entries inside a group keep the order of the input list. A bucket is created only together
     * with its first entry, so no group is ever empty.
     */
    private void addToGroup(char capital, User user) {
        if (groupedUsers.containsKey(capital)) {
            ArrayList<User> items = groupedUsers.get(capital);
            items.add(user);
        } else {
            ArrayList<User> items = new ArrayList<User>();
            items.add(user);
            groupedUsers.put(capital, items);
        }
    }

    private ArrayList<ChatRoom> chatRooms;
    private ArrayList<User> users;

    public void setData(Context context, ArrayList<User> users, ArrayList<ChatRoom> chatRooms) {
        this.context = context;
        this.chatRooms = chatRooms;
        this.users = users;
        rebuildGroups();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        char groupChar = getGroupChar(groupPosition);
        ArrayList<User> child = groupedUsers.get(groupChar);
        return child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because they are only positions within a group, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ContactItemView itemView;
        if (convertView == null) {
            itemView = new ContactItemView(context);
        } else {
            itemView = (ContactItemView) convertView;
        }
        if (groups != null) {
            itemView.setData((User) getChild(groupPosition, childPosition));
            itemView.hideAcceptButton();
        }
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        char groupChar = getGroupChar(groupPosition);
        ArrayList<User> child = groupedUsers.get(groupChar);
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        char groupChar = getGroupChar(groupPosition);
        return groupedUsers.get(groupChar);
    }

    @Override
    public int getGroupCount() {
        return groupedUsers == null ? 0 : groupedUsers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FriendsGroupHeaderView groupView;
        if (null == convertView) {
            groupView = new FriendsGroupHeaderView(context);
        } else {
            groupView = (FriendsGroupHeaderView) convertView;
        }

        if (groups != null) {
            ArrayList<User> group = (ArrayList<User>) getGroup(groupPosition);
            // The header shows the first entry's full capital string. For the '!' group that is
            // the fixed chat-room string. get(0) always finds an entry because buckets are never
            // empty.
            groupView.setData(group.get(0).capital);
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
