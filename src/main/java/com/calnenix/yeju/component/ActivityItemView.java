/*
 * Renders one activity row for a list. setData loads the cover image and fills the title, credit
 * score, fees, start time, sign-up count, distance and store name. It also toggles the join stamp,
 * two tag labels and a top-placement icon. The view keeps no state beyond its child views. Each
 * visibility is set explicitly on every bind, so a reused row shows a new activity without
 * leftovers from the previous one.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.util.DateUtils;
import com.calnenix.yeju.util.DistanceFormatter;
import com.squareup.picasso.Picasso;

public class ActivityItemView extends LinearLayout {
    private RatingBar ratingBar;
    private TextView pointText;

    private TextView titleText;
    private TextView guyPayText;
    private TextView ladyPayText;
    private ImageView activityImage;
    private ImageView appliedIcon;
    private TextView timeText;
    private TextView totalPeopleText;
    private TextView pubNameText;
    private TextView distanceText;
    private TextView recommendText;
    private TextView authText;
    private ImageView recommendIcon;

    public ActivityItemView(Context context) {
        super(context);
        initView();
    }




    // Maps the join state to its stamp icon
    private int getStampIcon(int status){
        int resId;
        switch (status){
            case 1:
                resId = R.drawable.ic_stamp_apply;
                break;
            case 2:
                resId = R.drawable.ic_stamp_reject;
                break;
            case 3:
                resId = R.drawable.ic_stamp_singup;
                break;
            case 4:
                resId = R.drawable.ic_stamp_leave;
                break;
            case 5:
                resId = R.drawable.ic_stamp_noshow;
                break;
            // Every value outside 1 to 5, including 0, falls back to the confirm stamp.
            default:
                resId = R.drawable.ic_stamp_confirm;
                break;
        }
        return resId;
    }

    private void initView() {
        // Inflating with this as the root attaches the row layout to the view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pub, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        activityImage = (ImageView) view.findViewById(R.id.ivPub);
        appliedIcon = (ImageView) view.findViewById(R.id.ivApplied);
        ratingBar = (RatingBar) view.findViewById(R.id.rbPoint);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        pointText = (TextView) view.findViewById(R.id.tvPoint);
        guyPayText = (TextView) view.findViewById(R.id.tvGuyPay);
        ladyPayText = (TextView) view.findViewById(R.id.tvLadyPay);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        totalPeopleText = (TextView) view.findViewById(R.id.tvTotalPeople);
        pubNameText = (TextView) view.findViewById(R.id.tvPubName);
        distanceText = (TextView) view.findViewById(R.id.tvDistance);
        // These two lookups search this view rather than the inflated one, which finds the same
        // children because the layout was attached here.
        recommendText = (TextView)findViewById(R.id.tvRecommend);
        authText= (TextView) findViewById(R.id.tvAuth);
        recommendIcon = (ImageView) view.findViewById(R.id.ivRecommend);
    }

    public void setData(Activity activity) {
        // A null activity leaves the row showing its previous data.
        if (activity != null) {
            Picasso.with(getContext())
                    .load(ApiClient.resolveUrl(activity.image))
                    .placeholder(R.drawable.ic_activity_default_avatar)
                    .error(R.drawable.ic_activity_default_avatar)
                    .into(activityImage);

            // isJoin 0 hides the stamp; any other value shows it, with the icon picked from
            // joinState.
            appliedIcon.setVisibility(activity.isJoin == 0 ? GONE : VISIBLE);
            appliedIcon.setImageResource(getStampIcon(activity.joinState));
            titleText.setText(DateUtils.nullToEmpty(activity.title));
            // The same credit value sets both the star bar and the score label, with 分 appended to
            // the label.
            ratingBar.setRating(activity.credit);
            pointText.setText(activity.credit+"分");
            // The colour resource is chosen from the fee amount by DateUtils.getFeeColor and
            // resolved through resources before the formatted fee is set.
            guyPayText.setTextColor(getContext().getResources().getColor(DateUtils.getFeeColor(activity.manFee)));
            guyPayText.setText(DateUtils.formatFee(activity.manFee) );
            ladyPayText.setTextColor(getContext().getResources().getColor(DateUtils.getFeeColor(activity.womenFee)));
            ladyPayText.setText(DateUtils.formatFee(activity.womenFee));
            // Only the start time is shown here, while the detail header shows both the begin and
            // end times.
            timeText.setText(DateUtils.formatTime(activity.beginTime));
            totalPeopleText.setText("报名：" + activity.peopleCount+ "人");
            distanceText.setText("距离：" + DistanceFormatter.formatDistance(activity.distance));
            pubNameText.setText(DateUtils.nullToEmpty(activity.storeName));
            // Each tag label is shown only when it has non-empty text and is hidden otherwise, so
            // reused rows never keep an old tag.
            if (!TextUtils.isEmpty(activity.actTag)){
                recommendText.setText(activity.actTag);
                recommendText.setVisibility(VISIBLE);
            }else{
                recommendText.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(activity.userTag)){
                authText.setText(activity.userTag);
                authText.setVisibility(VISIBLE);
            }else{
                authText.setVisibility(GONE);
            }

            // Only an isTop value of exactly 1 shows the recommend icon.
            recommendIcon.setVisibility(activity.isTop == 1 ? VISIBLE : GONE);
        }
    }
}
