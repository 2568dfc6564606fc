/*
 * Adapts a list of City objects to a list view, with one CityChooseView per row filled through
 * setData. setItems only stores the list and the context. The view does not refresh until
 * notifyDataSetChanged is called.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.CityChooseView;
import com.calnenix.yeju.model.City;

import java.util.List;

/**
 * 选择城市的Adapter
 *
 */
public class CityAdapter extends BaseAdapter {

    public Context context;
    public List<City> cities;

    /**
     * 设置数据
     * @param context
     * @param cities
     */
    public void setItems(Context context, List<City> cities) {
        this.cities = cities;
        this.context = context;
    }


    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setItems to have supplied a list, and a position from 0 to getCount()-1.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are built from the stored context, so setItems must come before the first
            // getView.
            convertView = new CityChooseView(context);
        }

        if (cities != null) {
            City city = cities.get(position);
            // A null city skips setData, so a recycled view keeps whatever it showed last.
            if (city != null) {
                ((CityChooseView) convertView).setData(city);
            }
        }
        return convertView;
    }
}
