/*
 * Shows one image in a horizontal image list. The constructor inflates the item layout and caches
 * its image view. setData then loads the image's relative path as a full URL through Picasso, with
 * the default avatar as both placeholder and error image.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Image;
import com.squareup.picasso.Picasso;

public class ImageItemView extends LinearLayout {

    private ImageView avatarView;

    public ImageItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_image_horizontal_list, this);
        bindViews(view);
        bindListeners();
    }

    private void bindViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.ivAvator);
    }

    private void bindListeners() {
    }

    public void setData(Image data) {
        // A null image or a null path starts no load, so the view keeps whatever it showed before.
        if (data != null) {
            String image = data.path;

            if (image != null) {

                Picasso.with(getContext()).load(ApiClient.resolveUrl(image)).error(
                        R.drawable.test_avatar).placeholder(R.drawable.test_avatar)
                        .into(avatarView);

            }

        }
    }


}
