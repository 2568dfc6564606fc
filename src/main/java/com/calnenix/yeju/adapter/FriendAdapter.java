/*
 * Shows friends grouped by search key in a sectioned list built on SectionIndexAdapter.
 * groupFriends splits the list into groups in the order each key first appears, passes them to
 * setSections, and builds a FriendFilter over the full list. That filter regroups its results the
 * same way and publishes them again. Group rows show the first friend's key. Child rows show the
 * nickname and portrait through a ViewHolder kept in the view's tag. Each inflated child view is
 * also recorded in views until release clears the list.
 */
package com.calnenix.yeju.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.model.Friend;
import com.calnenix.yeju.model.FriendSectionIndexer;
import com.calnenix.yeju.util.ListFilter;
import com.sea_monster.resource.Resource;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint warning is suppressed because HashMap with Integer keys is used here in place of
 * SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class FriendAdapter extends SectionIndexAdapter<Friend> implements Filterable {

    @SuppressWarnings("unused")
    private static String TAG = FriendAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * Replaced on each groupFriends call, so it filters the list grouped most recently.
     */
    private FriendFilter filter;
    /**
     * Holds the child views inflated so far, with no duplicates. release sets it to null, and
     * after that initViewHolder stops recording views.
     */
    private ArrayList<View> views;

    /**
     * groupFriends uses neither views nor inflater. With a null context the inflater stays null,
     * so newChildView and newGroupView need a non-null context.
     */
    public FriendAdapter(Context context, List<Friend> friends) {
        super(context);
        groupFriends(friends);
        this.views = new ArrayList<View>();
        if(context !=null){
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        return null;
    }

    @Override
    protected View newChildView(Context context, int groupPosition,
                                List<Friend> groupItems, int childPosition, ViewGroup parent) {
        View view;
        view = inflater.inflate(R.layout.de_item_friendlist, parent, false);
        ViewHolder holder = new ViewHolder();
        initViewHolder(view, holder, childPosition, groupItems);
        view.setTag(holder);
        return view;
    }

    @Override
    protected View newGroupView(Context context, int groupPosition,
                                List<Friend> groupItems, ViewGroup parent) {

        View view;
        view = inflater.inflate(R.layout.item_friend_index, parent, false);
        // The group row's tag holds its index TextView directly, and bindGroupView casts it back.
        view.setTag(view.findViewById(R.id.index));
        return view;
    }

    @Override
    protected SectionIndexer createSectionIndexer(Section<Friend>[] sections) {
        return new FriendSectionIndexer(sections);
    }

    @Override
    protected void bindView(View view, int index, Object item) {
        bindFriend(view, index, (Friend) item);
    }

    protected void bindFriend(View view, int index, Friend friend) {

    }

    @Override
    public void bindItemView(View view, int section, int alpha) {
        // Reuses the IndexViewHolder cached in the tag. On first use it records the index view's
        // original text colors and background, so later fading starts from them.
        IndexViewHolder holder = (IndexViewHolder) view.getTag();
        if (holder == null) {
            holder = new IndexViewHolder();
            holder.indexView = (TextView) view.findViewById(R.id.index);
            holder.textColors = holder.indexView.getTextColors();
            holder.background = view.getBackground();
            view.setTag(holder);
        }
        // A result of -1 from getSectionOf leaves the header text and color unchanged.
        int sectionIndex = getSectionOf(section);
        if (sectionIndex != -1) {
            String sectionName = (String) getSectionIndexer().getSections()[sectionIndex];
            holder.indexView.setText(sectionName);
            // alpha runs from 0 to 255. At 255 the original color list is
            // restored; lower values fade the default color. Example: 128 keeps its red, green and
            // blue and makes it about half opaque.
            if (alpha == 255) {
                holder.indexView.setTextColor(holder.textColors);
            } else {
                int textColor = holder.textColors.getDefaultColor();
                holder.indexView.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            }
        }
    }

    @Override
    protected void bindGroupView(View view, int groupPosition, List<Friend> groupItems) {
        // The tag was set in newGroupView. A view without a tag is left unbound.
        Object holder = view.getTag();
        if (holder != null) {
            TextView friendIndex = (TextView) holder;
            // Each group is created together with its first friend, so index 0 exists. The integer
            // key is shown as text, for example key 65 becomes "65".
            friendIndex.setText(String.valueOf(groupItems.get(0)
                    .getSearchKey()));
        }
    }

    @Override
    protected void bindChildView(View view, int groupPosition,
                                 List<Friend> groupItems, int childPosition) {
        ViewHolder holder = (ViewHolder) view.getTag();
        TextView nameView = holder.nameView;
        AsyncImageView portraitView = holder.portraitView;
        // childPosition indexes into this group's list, not into the whole adapter.
        Friend friend = groupItems.get(childPosition);
        nameView.setText(friend.getNickname());
        Resource resource = new Resource(friend.getPortrait());
        portraitView.setResource(resource);
        portraitView.setTag(childPosition);
        holder.friend = friend;

    }

    public void onItemChecked(String userId, CheckBox button) {
    }

    protected void initViewHolder(View view, ViewHolder holder,
                                  int childPosition, List<Friend> groupItems) {
        AsyncImageView portraitView = (AsyncImageView) view
                .findViewById(R.id.de_ui_friend_icon);
        if (views != null && !views.contains(view)) {
            views.add(view);
        }

        holder.nameView = (TextView) view.findViewById(R.id.de_ui_friend_name);
        holder.checkBox = (CheckBox) view
                .findViewById(R.id.de_ui_friend_checkbox);
        holder.portraitView = portraitView;

    }



    /**
     * Holder kept in a child row's tag. bindChildView sets friend to the friend last bound to that
     * row.
     */
    public static class ViewHolder {
        public TextView nameView;
        public AsyncImageView portraitView;
        public String key;
        public CheckBox checkBox;
        public Friend friend;
    }

    /**
     * Cached in a header view's tag by bindItemView, keeping the index view's original colors for
     * alpha fading.
     */
    class IndexViewHolder {
        TextView indexView;
        Drawable background;
        ColorStateList textColors;
    }

    /**
     * Example: friends a, b, c, d with keys 3, 1, 3, 2 give the groups [a, c], [b], [d], and the
     * map records each key's group index. friends must be non-null.
     */
    public void groupFriends(List<Friend> friends) {
        HashMap<Integer, Integer> sectionFriendMap = new HashMap<Integer, Integer>();
        List<List<Friend>> friendGroup = new ArrayList<List<Friend>>();

        for (Friend friend : friends) {
            int key=friend.getSearchKey();
            if (sectionFriendMap.containsKey(key)) {
                int index = sectionFriendMap.get(key);
                if (index<=friendGroup.size()-1)
                    friendGroup.get(index).add(friend);
            } else {
                friendGroup.add(new ArrayList<Friend>());
                int index = friendGroup.size() - 1;
                friendGroup.get(index).add(friend);
                sectionFriendMap.put(key, index);
            }
        }
        // Groups stay in first-seen key order, and no sorting happens here.
        this.setSections(friendGroup);
        // The new filter replaces the old one and is built over this full list.
        filter = new FriendFilter(friends);
    }

    /**
     * Drops the recorded child views. Later initViewHolder calls skip recording because views is
     * null.
     */
    public void release() {
        if (views != null) {
            views.clear();
            views = null;
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Regroups filter results with the same first-seen key logic as groupFriends before it updates
     * the sections.
     */
    class FriendFilter extends ListFilter<Friend> {

        public FriendFilter(List<Friend> friends) {
            super(friends);
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            @SuppressWarnings("unchecked")
            List<Friend> friends = (List<Friend>) results.values;
            // A null result is treated as an empty list, so grouping yields no sections.
            if (friends == null)
                friends = new ArrayList<Friend>();
            HashMap<Integer, Integer> sectionFriendMap = new HashMap<Integer, Integer>();
            List<List<Friend>> friendsGroup = new ArrayList<List<Friend>>();
            for (Friend friend : friends) {
                int key=friend.getSearchKey();
                if (sectionFriendMap.containsKey(key)) {
                    int index = sectionFriendMap.get(key);
                    if (index<=friendsGroup.size()-1)
                        friendsGroup.get(index).add(friend);
                } else {
                    friendsGroup.add(new ArrayList<Friend>());
                    int index = friendsGroup.size() - 1;
                    friendsGroup.get(index).add(friend);
                    sectionFriendMap.put(key, index);
                }
            }
            setSections(friendsGroup);
            // Empty results invalidate the data set instead of only reporting a change.
            if(friendsGroup.size()>0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }

    }

}
