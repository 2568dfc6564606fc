/*
 * Adapter for one folder's image grid; each cell shows a thumbnail for one path in the list.
 * Loading works as in the folder grid: a bitmap returned at once is used, otherwise a placeholder
 * is set and ImageListCallback later updates the cell found by tag in gridView. The constructor
 * also fills savedPaths from SelectedImages for the given context.
 */
package com.calnenix.imagechooser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.loader.ImageLoader;
import com.calnenix.imagechooser.util.SelectedImages;
import com.calnenix.imagechooser.widget.MyImageView;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ArrayList<String> savedPaths = new ArrayList<String>();
    /**
     * Package-private so ImageListCallback can search it by tag.
     */
    View gridView = null;

    public ImageListAdapter(Context context, ArrayList<String> files, View view) {
        this.imagePaths = files;
        this.context = context;
        this.savedPaths = SelectedImages.getSelectedImages(context);
        this.gridView = view;
    }

    /**
     * Returns null for negative positions.
     */
    public String getPath(int position) {
        if (position >= 0 && position <= imagePaths.size()) {
            return imagePaths.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated only when there is no view to reuse. Its child views go into a
        // holder kept in the tag, so reused cells skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ImageChooserResources.LayoutResources.image_list_item, null);
            holder.imageView = (MyImageView)convertView.findViewById(ImageChooserResources.IdResources.list_item_iv);
            holder.checkArea = convertView.findViewById(ImageChooserResources.IdResources.list_item_cb_click_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String path = getPath(position);
        // The path tag ties a late load to the cell still showing that image, so a reused cell is
        // not overwritten with an old result.
        holder.imageView.setTag(path);
        Bitmap bitmap = ImageLoader.getInstance().loadImage(path, holder.imageView.getPoint(), new ImageListCallback(this));
        // A bitmap returned right away is shown now. On null the placeholder stays until
        // ImageListCallback delivers.
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageResource(ImageChooserResources.DrawableResources.pic_thumb);
        }

        return convertView;
    }

    static class ViewHolder {
        public MyImageView imageView;
        public View checkArea;
    }

}
