/*
 * A full-screen popup offering set-as-header, delete and cancel actions for an image. The caller's
 * listener receives taps on all three buttons and tells them apart by view id. A tap elsewhere on
 * the content area dismisses the window through PopupDismissClickListener. Size, background, focus
 * and animation are set in bindViews, so they are in place once the constructor returns.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.yeju.R;

public class ImagePopupWindow extends PopupWindow {

    private TextView setHeaderView;
    private TextView deleteView;
    private TextView cancelView;
    private Context context;
    private View contentView;

    public ImagePopupWindow(Context context, View.OnClickListener clickListener) {

        this.context = context;
        // Inflated with no parent because the popup holds its own content; the root is kept so the
        // dismiss listener can be attached to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_image_edit_popup_window, null);
        setContentView(contentView);

        bindViews(contentView);
        bindClickListeners(clickListener);

    }

    private void bindClickListeners(View.OnClickListener clickListener) {
        setHeaderView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

        contentView.setOnClickListener(new PopupDismissClickListener(this));

    }

    private void bindViews(View rootView) {
        setHeaderView = (TextView) rootView.findViewById(R.id.tvSetHeader);
        deleteView = (TextView) rootView.findViewById(R.id.tvDelete);
        cancelView = (TextView) rootView.findViewById(R.id.tvCancel);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_black)));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popupwindow_anim_style);


    }


}
