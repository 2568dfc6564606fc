/*
 * Binds a list of Image models to ImageItemView cells for a grid. Only setImages has to be called,
 * because the context comes from the parent at bind time. The count is zero until a list is set.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.ImageItemView;
import com.calnenix.yeju.model.Image;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    public List<Image> images;

    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Taking the context from the parent means no context needs to be stored or supplied in
        // advance.
        Context context = parent.getContext();
        ImageItemView itemView;
        if (convertView == null) {
            itemView = new ImageItemView(context);
        } else {
            itemView = (ImageItemView) convertView;
        }
        if (images != null) {
            itemView.setData(images.get(position));
        }
        return itemView;
    }
}
