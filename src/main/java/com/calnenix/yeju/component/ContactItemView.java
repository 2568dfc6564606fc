/*
 * Displays one contact row with a name, an avatar and an accept button. The constructor inflates
 * the layout, caches the children and wires ContactAcceptClickListener, which reads the
 * package-visible user field. setData fills the name, maps the user's state onto the button and
 * loads the avatar.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.DateUtils;
import com.squareup.picasso.Picasso;

public class ContactItemView extends LinearLayout {

    private TextView nameView;
    TextView acceptView;
    private ImageView avatarView;
    /**
     * The current row's user, posted when accept is tapped, so setData must run before any tap.
     */
    User user;

    public ContactItemView(Context context) {
        super(context);
        initView();
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.tvName);
        acceptView = (TextView) view.findViewById(R.id.tvAccept);
        avatarView = (ImageView) view.findViewById(R.id.ivAvator);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_contact, this);
        bindViews(view);
        bindListeners();
    }

    private void bindListeners() {
        acceptView.setOnClickListener(new ContactAcceptClickListener(this));
    }

    /**
     * State 1 marks the request as accepted: the label changes, the button takes white and text
     * colours, and it is disabled. Any other state only sets the accept label and leaves colours
     * and the enabled flag untouched.
     */
    private void setState(int state) {
        if(acceptView != null) {
            String text = "接受";
            if(state == 1) {
                text = "已接受";
                acceptView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                acceptView.setTextColor(getContext().getResources().getColor(R.color.text_color));
                acceptView.setEnabled(false);
            }
            acceptView.setText(DateUtils.nullToEmpty(text));
        }
    }

    public void hideAcceptButton() {
        if(acceptView != null) {
            acceptView.setVisibility(GONE);
        }
    }
    /**
     * The placeholder and error image default to the generic avatar. A user whose capital field
     * equals the chat-room label gets the group icon instead. The avatar URL is loaded in either
     * case.
     */
    public void setAvatar(User user){
        int resource = R.drawable.test_avatar;
        if (!TextUtils.isEmpty(user.capital)){
            if(user.capital.equals("聊天室")){
                resource = R.drawable.ic_group_3x;
            }

        }
        Picasso.with(getContext()).load(ApiClient.resolveUrl(user.getAvatar())).placeholder(resource)
                .error(resource).into(avatarView);
    }

    public void setData(User user) {
        this.user = user;
        if (user != null) {
            nameView.setText(user.nickname);
            setState(user.state);
            setAvatar(user);
        }
    }

    /**
     * Sets any label with the accepted styling but, unlike setState, leaves the button enabled.
     */
    public void setTvAccept(String state) {
        if (acceptView != null) {
            acceptView.setText(DateUtils.nullToEmpty(state));
            acceptView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            acceptView.setTextColor(getContext().getResources().getColor(R.color.text_color));
        }
    }
}
