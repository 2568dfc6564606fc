/*
 * A row for an activity the user applied to. setData loads the cover image, title and store name,
 * and shows the start date either as a today label or as a two-digit month and day.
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
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class MyApplyItemView extends LinearLayout {


    private TextView dayView;
    private TextView monthView;
    private TextView titleView;
    private TextView publishView;
    private TextView todayView;
    private ImageView iconView;

    public MyApplyItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_my_apply, this);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        iconView = (ImageView) rootView.findViewById(R.id.ivIcon);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        dayView = (TextView) rootView.findViewById(R.id.tvDay);
        monthView = (TextView) rootView.findViewById(R.id.tvMonth);
        publishView = (TextView) rootView.findViewById(R.id.tvPub);
        todayView = (TextView) rootView.findViewById(R.id.tvToday);
    }

    /**
     * A null activity leaves the row unchanged.
     */
    public void setData(Activity data) {
        if (data != null) {
            Picasso.with(getContext()).load(ApiClient.resolveUrl(data.image)).placeholder(R.drawable.ic_addpic_3x).error(R.drawable.ic_addpic_3x).into(iconView);
            titleView.setText(data.title);

            // One Calendar in the default time zone is reused: it first reads today's day, month
            // and year, then it is moved to the start time for comparison.
            Calendar calendar =  Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            int todayYear = calendar.get(Calendar.YEAR);
            int todayMonth = calendar.get(Calendar.MONTH);

            // beginTime is in seconds, so it is scaled to milliseconds; for example, 1000 becomes
            // 1000000.
            calendar.setTimeInMillis(data.beginTime * 1000L);
            int  day = calendar.get(Calendar.DAY_OF_MONTH);
            int  month = calendar.get(Calendar.MONTH);

            // Day, month and year must all match, so the same day in another year still shows
            // month and day.
            if (today == day && todayMonth == month && todayYear == calendar.get(Calendar.YEAR)){
                todayView.setVisibility(VISIBLE);
                todayView.setText("今天");
                monthView.setVisibility(GONE);
                dayView.setVisibility(GONE);

            }else{
                // Calendar.MONTH is zero-based, hence the +1; month index 2 shows as "03", and day
                // 5 shows as "05".
                monthView.setText(String.format("%02d",month+1)+"月");
                dayView.setText(String.format("%02d",day));
                todayView.setVisibility(GONE);
                monthView.setVisibility(VISIBLE);
                dayView.setVisibility(VISIBLE);
            }

            // Without a store, the publisher text keeps its earlier value.
            if (data.store!=null) {
                publishView.setText(DateUtils.nullToEmpty(data.store.name));
            }
        }
    }
}
