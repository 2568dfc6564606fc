/*
 * Renders one applicant in a sign-up list. setData loads the avatar and sets the name,
 * description, age and rating. setSignState turns the numeric sign-up state into a labelled,
 * coloured badge.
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

public class ApplyListItemView extends LinearLayout {
    private TextView ageText;
    private TextView contentText;
    private TextView signText;
    private TextView nameText;
    private ImageView avatarImage;
    private RatingView ratingView;

    public ApplyListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_apply_list_item,this);
        bindViews(v);
    }

    private void bindViews(View v) {
        avatarImage = (ImageView) v.findViewById(R.id.ivAvator);
        nameText = (TextView) v.findViewById(R.id.tvName);
        signText = (TextView) v.findViewById(R.id.tvSignIn);
        ratingView = (RatingView) v.findViewById(R.id.rvRating);
        ageText = (TextView) v.findViewById(R.id.tvAge);
        contentText = (TextView) v.findViewById(R.id.tvContent);
    }

    /**
     * States 0 to 3 get a green_weixin_btn badge and states 4 and 5 a btn_header_normal one. Any
     * other state leaves the label null with the default green colour.
     */
    private void setSignState(int state) {
        String signString  = null;
        int colorId = R.color.green_weixin_btn;
        switch (state){
            case 0:
                signString = "待确认";
                break;
            case 1:
                signString = "已报名";
                break;
            case 2:
                signString = "进行中";
                break;
            case 3:
                signString = "已签到";
                break;
            case 4:
                signString = "已请假";
                colorId = R.color.btn_header_normal;
                break;
            case 5:
                signString = "放鸽子";
                colorId = R.color.btn_header_normal;
                break;

        }
        signText.setText(signString);
        signText.setBackgroundColor(getContext().getResources().getColor(colorId));
    }

    public void setData(User user) {
        if (user != null) {
            // Without an avatar the load is skipped, so a reused row keeps its previous image.
            if (user.getAvatar() != null) {
                Picasso.with(getContext())
                        .load(ApiClient.resolveUrl(user.getAvatar()))
                        .error(R.drawable.ic_avatar_default)
                        .placeholder(R.drawable.ic_avatar_default)
                        .into(avatarImage);
            }
            nameText.setText(user.nickname);
            // Set visible on every bind, whether or not desc is empty.
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(user.desc);
            setSignState(user.state);
            // The rating view takes the user's unit and quantity, in that order.
            ratingView.setRating(user.unit, user.quantity);
            // Age is shown as the number followed by 岁; for example, 25 shows 25岁.
            ageText.setText(user.age + "岁");
        }
    }

}
