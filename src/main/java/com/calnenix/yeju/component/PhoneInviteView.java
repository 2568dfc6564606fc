/*
 * Shows one phone contact as a row with a name, an avatar and a state button. setData stores the
 * Phone and labels and styles the button from phone.state. The button's clicks go to a
 * StateClickListener built with this view. sendInviteSms and sendFriendRequest use the stored
 * phone, so setData must have set a non-null phone first.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Phone;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.squareup.picasso.Picasso;

public class PhoneInviteView extends LinearLayout {

	private TextView nameText;
	TextView inviteButton;
	private ImageView avatarView;

	Phone phone;

	public PhoneInviteView(Context context) {
		super(context);

		init();
	}

	/**
	 * Maps states 0, 1 and 2 to their labels and returns null for any other value. For state 2 it
	 * also disables the button as a side effect.
	 */
	private String stateLabel(int state) {
		String label = null;

		switch (state) {
		case 0:
			label = "邀请";
			break;
		case 1:
			label = "添加";
			break;
		case 2:
			label = "已添加";
			inviteButton.setEnabled(false);
			break;
		}

		return label;
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root attaches the row layout to the view.
		View view = inflater.inflate(R.layout.view_add_phone, this);

		bindViews(view);

		bindClick();
	}

	/**
	 * Styling by state: 0 gets a green border, 2 gets white and is disabled, and any other value
	 * gets filled green and is enabled.
	 */
	final void updateInviteButton(int state, String label) {

		inviteButton.setText(label);
		inviteButton.setEnabled(state != 2);
		if (state == 0) {
			inviteButton
					.setBackgroundResource(R.drawable.shape_btn_green_border);
			inviteButton.setTextColor(getContext().getResources().getColor(
					R.color.green));
		} else if (state == 2) {
			inviteButton.setBackgroundResource(R.color.white);
			inviteButton.setTextColor(getContext().getResources().getColor(
					R.color.text_color));
			inviteButton.setEnabled(false);
		} else {
			inviteButton.setBackgroundResource(R.drawable.sl_btn_green);
			inviteButton.setTextColor(getContext().getResources().getColor(
					R.color.white));
		}

	}

	private void bindViews(View view) {
		nameText = (TextView) view.findViewById(R.id.tvName);
		inviteButton = (TextView) view.findViewById(R.id.tvAdd);
		avatarView = (ImageView) view.findViewById(R.id.ivAvator);
	}

	private void bindClick() {
		inviteButton.setOnClickListener(new StateClickListener(this));
	}

	public void setData(Phone phone) {

		this.phone = phone;

		// A null phone leaves the views with whatever they showed before.
		if (phone != null) {
			nameText.setText(phone.name);
			inviteButton.setText(stateLabel(phone.state));
			updateInviteButton(phone.state, stateLabel(phone.state));
			// The avatar is requested only when a path is set; otherwise the image view keeps its
			// current drawable.
			if (!TextUtils.isEmpty(phone.avatar)) {
				Picasso.with(getContext())
						.load(ApiClient.resolveUrl(phone.avatar))
						.placeholder(R.drawable.ic_mehover_3x)
						.error(R.drawable.ic_mehover_3x).into(avatarView);
			}
		}
	}

	/**
	 * Opens the SMS app addressed to phone.phone. The body carries the current user's account, and
	 * the same account is the id in the invite link that ApiClient resolves, so a current user
	 * must be logged in.
	 */
	final void sendInviteSms() {
		User user = UserDao.getInstance(getContext()).getCurrentUser();

		Uri uri = Uri.parse("smsto:" + phone.phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

		String link = ApiClient.resolveUrl("/Invite/friendInvite?id="
				+ user.account);

		String text = "我在夜聚，夜聚号:" + user.account + ",你也快加入和我一起去嗨 \n";
		text += link;

		intent.putExtra("sms_body", text);
		getContext().startActivity(intent);
	}

	/**
	 * Sends a friend request for the contact's userId through UserDao; the result goes to an
	 * ApplyCallback built with this view.
	 */
	final void sendFriendRequest() {
		UserDao.getInstance(getContext()).requestAddFriend(phone.userId,
				new ApplyCallback(this));
	}
}
