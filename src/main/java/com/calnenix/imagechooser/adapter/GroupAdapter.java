/*
 * Adapter for the folder grid. Each cell shows the folder name, the image count formatted from a
 * string resource, and a thumbnail of the folder's first image. Thumbnails come from the project's
 * own ImageLoader: a bitmap returned at once is shown directly; otherwise a placeholder is set and
 * GroupImageCallback later finds the cell by its tag in gridView. Cells are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.calnenix.imagechooser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.loader.ImageLoader;
import com.calnenix.imagechooser.model.ImageGroup;
import com.calnenix.imagechooser.widget.MyImageView;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private Context context = null;
    private List<ImageGroup> groups = null;
    /**
     * Package-private so GroupImageCallback can search it by tag. It is the grid passed in by the
     * activity.
     */
    View gridView = null;

    public GroupAdapter(Context context, List<ImageGroup> files, View view) {
        this.groups = files;
        this.context = context;
        this.gridView = view;
    }

    /**
     * Returns null for negative positions.
     */
    public ImageGroup getGroup(int position) {
        if (position >= 0 && position <= groups.size()) {
            return groups.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated only when there is no view to reuse. Its child views are cached
        // in a holder stored as the tag, so reused cells skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ImageChooserResources.LayoutResources.image_group_item, null);
            holder.imageView = (MyImageView)convertView.findViewById(ImageChooserResources.IdResources.group_item_image_iv);
            holder.titleView = (TextView)convertView.findViewById(ImageChooserResources.IdResources.group_item_title_tv);
            holder.countView = (TextView)convertView.findViewById(ImageChooserResources.IdResources.group_item_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ImageGroup group = getGroup(position);
        // A null group leaves whatever the reused cell showed before.
        if (group != null) {
            String path = group.getFirstImagePath();
            holder.titleView.setText(group.getDirName());
            holder.countView.setText(context.getString(ImageChooserResources.StringResources.image_count, group.getImageCount()));
            // Tagging with the path lets a late load reach only a view that still shows this path.
            // A cell that has been reused for another folder carries a different tag.
            holder.imageView.setTag(path);

            Bitmap bitmap = ImageLoader.getInstance().loadImage(path, holder.imageView.getPoint(), new GroupImageCallback(this));
            // A bitmap returned here is shown now. On null the placeholder stays until the
            // callback delivers.
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                holder.imageView.setImageResource(ImageChooserResources.DrawableResources.pic_thumb);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public MyImageView imageView;
        public TextView titleView;
        public TextView countView;
    }
}
