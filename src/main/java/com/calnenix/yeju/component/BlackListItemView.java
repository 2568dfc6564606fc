/*
 * Shows one blocked user with an avatar, a name and a remove label. setData keeps the user's id in
 * a field that BlackListRemoveListener posts when the label is tapped, so the row must be bound
 * before the label is used.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.squareup.picasso.Picasso;

public class BlackListItemView extends LinearLayout {
    private TextView nameText;
    /**
     * Package-private so BlackListRemoveListener can check which view was clicked.
     */
    TextView removeText;
    private ImageView avatarImage;
    /**
     * Id of the user last passed to setData; 0 until then.
     */
    long userId;
    public BlackListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_black_list, this);
        bindViews(v);
    }

    private void bindViews(View v) {
        avatarImage = (ImageView) v.findViewById(R.id.ivAvatar);
        nameText = (TextView) v.findViewById(R.id.tvName);
        removeText = (TextView) v.findViewById(R.id.tvRemove);
        // Listeners are attached here, after the remove label has been found, because
        // bindListeners needs it.
        bindListeners();
    }

    private void bindListeners() {
        removeText.setOnClickListener(new BlackListRemoveListener(this));
    }

    public void setData(User user) {
        if (user != null) {
            nameText.setText(user.nickname);
            userId = user.id;
            Picasso.with(getContext())
                    .load(ApiClient.resolveUrl(user.getAvatar()))
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(avatarImage);
        }
    }

}
