/*
 * Shows a list of strings as text tabs inflated from view_text_list_tab. The tab equal to
 * selectedItem is colored green and the rest use text_color. setData must run before any row is
 * built, because it stores the context and creates the inflater. setSelectedItem only stores the
 * value, so the owner has to notify the adapter before the colors change.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.yeju.R;

import java.util.List;

public class TextTabAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    private String selectedItem;

    private LayoutInflater inflater;

    public void setData(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedItem(String item) {
        this.selectedItem = item;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = (String) getItem(position);
        View itemView;
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.view_text_list_tab, parent, false);
        } else {
            itemView = convertView;
        }
        // Text and color are applied only when the layout's root is a TextView. Any other root is
        // returned exactly as inflated.
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            textView.setText(item);
            // Matching uses equals, so a null selection highlights no tab, and every tab holding
            // an equal string is highlighted.
            if (item.equals(selectedItem)) {
                textView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        return itemView;
    }
}
