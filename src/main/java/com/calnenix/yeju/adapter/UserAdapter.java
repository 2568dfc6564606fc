package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.ContactItemView;
import com.calnenix.yeju.model.User;

import java.util.List;

/**
 * User adapter
 *
 */
public class UserAdapter extends BaseAdapter {

    public Context context;
    public List<User> users;

    /**
     * Bubble sort by state, ascending, in place on the list passed in; it stops after a pass with
     * no swaps. Example: states 2,0,1 become 0,1,2 in one swapping pass, then a clean pass ends
     * it.
     */
    private void sortByState(List<User> users) {
        if (users != null && users.size() > 0) {
            int length = users.size();
            for (int i = 0; i < length; i++) {
                //Boolean to check if any swapping has occurred
                boolean swapped = false;
                //just like the bubble sort
                for (int j = 0; j < length - i - 1; j++) {
                    User user1 = users.get(j);
                    User user2 = users.get(j + 1);
                    int state1 = user1.state;
                    int state2 = user2.state;

                    // Strict greater-than keeps users with equal state in their original order.
                    if (state1 > state2) {
                        // swapping occurred if element is greater

                        users.set(j, user2);
                        users.set(j + 1, user1);

                        // assign the boolean swapped to true to last swapping occurred
                        swapped = true;
                    }
                }

                // if there was no swapping, thats means the list is sorted already
                if (!swapped) {
                    break;
                }
            }

        }
    }

    /**
     * 设置数据
     * @param context
     * @param userList
     */
    public void setItems(Context context, List<User> userList) {
        // The list is not sorted here; sorting happens on the next notifyDataSetChanged.
        this.users = userList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ContactItemView(context);
        }
        if (users != null) {
            ((ContactItemView) convertView).setData(users.get(position));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reorders the caller's list in place every time the adapter is notified.
        sortByState(users);
        super.notifyDataSetChanged();
    }
}
