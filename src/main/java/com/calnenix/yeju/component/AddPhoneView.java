/*
 * Shows one contact row with a name, an avatar and an add button whose text, colour and enabled
 * state follow the user's friend flags. Button taps go to AddFriendClickListener, which reads the
 * user stored here by setData.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.model.User;
import com.squareup.picasso.Picasso;

public class AddPhoneView extends FrameLayout {
    private TextView nameText;
    private TextView addButton;
    private ImageView avatarImage;
    /**
     * Package-private so AddFriendClickListener can read the row's user; null until setData
     * receives a user.
     */
    User user;
    public AddPhoneView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_add_phone, this);
        bindViews(view);
        bindListeners();
    }

    private void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tvName);
        addButton = (TextView) view.findViewById(R.id.tvAdd);
        avatarImage = (ImageView) view.findViewById(R.id.ivAvator);
    }

    private void bindListeners() {
        addButton.setOnClickListener(new AddFriendClickListener(this));
    }

    /**
     * Shared by both finished states: sets the label, disables the button and gives it a white
     * background with the normal text colour.
     */
    private void setButtonState(String text) {
        addButton.setText(text);
        addButton.setEnabled(false);
        addButton.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        addButton.setTextColor(getContext().getResources().getColor(R.color.text_color));
    }

    public void setData(User user) {
        if (user != null) {
            this.user = user;
            nameText.setText(user.nickname);
            Picasso.with(getContext())
                    .load(user.getAvatar())
                    .placeholder(R.drawable.ic_mehover_3x)
                    .error(R.drawable.ic_mehover_3x)
                    .into(avatarImage);
            // A non-zero isFriend shows a disabled 已通过. isFriend 0 with isRequest 1 shows a
            // disabled 已申请. Any other combination shows an enabled green 添加 button.
            if (user.isFriend == 0) {
                if (user.isRequest == 1) {
                    setButtonState("已申请");
                } else {
                    // Re-enables and restyles the button explicitly because a reused row may have
                    // been disabled and whitened by setButtonState.
                    addButton.setText("添加");
                    addButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    addButton.setBackgroundResource(R.drawable.sl_btn_green);
                    addButton.setEnabled(true);
                }
            } else {
                setButtonState("已通过");
            }

        }

    }
}
