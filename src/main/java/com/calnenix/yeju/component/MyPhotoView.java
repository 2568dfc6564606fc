/*
 * Shows eight photo slots, each with a delete button, and keeps them in step with a list of photo
 * URLs. setPhotos loads the URLs into the first slots with Picasso and shows the add icon in the
 * next free slot while fewer than eight are set. A click on the add slot asks the listener to add
 * a photo; a click on any other filled slot opens an ImagePopupWindow. The package-private
 * removeCurrentPhoto, notifyItemChosen and dismissPopup act on selectedPosition, which the last
 * image click set.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoView extends LinearLayout implements View.OnClickListener {

	public interface OnClickDealPictureListener {
		void onAddPhoto();

		void onDeletePhoto(int position);

		void onPhotoSelected(int position);
	}

	/**
	 * Both view lists are filled in slot order 0 to 7 by bindViews, so a slot index picks the
	 * matching image and delete button.
	 */
	private List<ImageView> photoViews = new ArrayList<ImageView>();
	private List<Button> deleteButtons = new ArrayList<Button>();
	/**
	 * setPhotos stores the caller's list itself, so removePhoto's in-place removal also changes
	 * that list.
	 */
	private List<String> photoUrls = new ArrayList<String>();

	private OnClickDealPictureListener listener;

	/**
	 * Tag of the last clicked image, passed to onDeletePhoto and onPhotoSelected.
	 */
	private int selectedPosition;
	/**
	 * At most one popup is kept; showPopup dismisses the old one before creating the next.
	 */
	ImagePopupWindow popup;
	private View.OnClickListener popupListener = new MyPhotoClickListener(this);

	public MyPhotoView(Context context) {
		super(context);
		init();
	}

	public MyPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflating with this as root attaches the layout, so bindViews can find the slots with
		// this view's findViewById.
		bindViews(LayoutInflater.from(getContext()).inflate(
				R.layout.view_my_photo, this));
	}

	private void bindViews(View view) {
		for (int i = 0; i < 8; i++) {
			// Ids are looked up as ivImage1 + 2*i and btDel1 + 2*i, so the generated ids for the eight
			// slots must stay two apart. The tag i is the slot index read back on click and
			// delete.
			ImageView imageView = (ImageView) findViewById(R.id.ivImage1 + 2 * i);
			imageView.setTag(i);
			imageView.setOnClickListener(this);
			photoViews.add(imageView);

			Button deleteButton = (Button) findViewById(R.id.btDel1 + 2 * i);
			deleteButton.setTag(i);
			deleteButton.setOnClickListener(this);
			deleteButtons.add(deleteButton);
		}
	}

	/**
	 * Puts the add icon in every slot but shows only slot 0; the delete buttons and photoUrls are
	 * left unchanged.
	 */
	public void resetImages() {
		for (int i = 0; i < photoViews.size(); i++) {
			if (i == 0) {
				photoViews.get(0).setImageResource(R.drawable.ic_addsth_3x);
				photoViews.get(0).setVisibility(View.VISIBLE);
			} else {
				photoViews.get(i).setImageResource(R.drawable.ic_addsth_3x);
				photoViews.get(i).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Loads one photo into a slot and opens the next slot as the add icon; photoUrls is not
	 * updated here.
	 */
	public void loadPhoto(int index, String url) {
		Picasso.with(getContext())
				.load(ApiClient.resolveUrl(url))
				.placeholder(R.drawable.ic_default)
				.error(R.drawable.ic_default)
				.into(photoViews.get(index));
		photoViews.get(index).setVisibility(View.VISIBLE);
		// Slot index+1 must exist among the eight, so slot 7 gets no following add slot; for
		// example index 3 opens slot 4.
		if (index <= 6) {// 最多显示８张图
			photoViews.get(1 + index).setVisibility(View.VISIBLE);
			photoViews.get(1 + index).setImageResource(R.drawable.ic_addsth_3x);
		}
	}

	/**
	 * With 3 URLs, slots 0 to 2 get photos and slot 3 shows the add icon; with 8 there is no add
	 * slot; above 8 no branch runs and nothing is drawn.
	 */
	public void setPhotos(List<String> photoUrls) {
		this.photoUrls = photoUrls;
		int size = photoUrls.size();

		if (photoUrls.size() == 0) {
			photoViews.get(0).setImageResource(R.drawable.ic_addsth_3x);
			photoViews.get(0).setVisibility(View.VISIBLE);
		} else if (photoUrls.size() > 0 && photoUrls.size() < 8) {
			loadPhotos();
			photoViews.get(size).setImageResource(R.drawable.ic_addsth_3x);
			photoViews.get(size).setVisibility(View.VISIBLE);
		} else if (photoUrls.size() == 8) {
			loadPhotos();
		}
	}

	private void loadPhotos() {
		for (int i = 0; i < photoUrls.size(); i++) {
			Picasso.with(getContext())
					.load(ApiClient.resolveUrl(photoUrls.get(i)))
					.placeholder(R.drawable.ic_default)
					.error(R.drawable.ic_default)
					.into(photoViews.get(i));
			photoViews.get(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The tag is the slot index. The last filled slot is cleared before the removal because every
	 * later photo moves down one slot. With 5 photos and slot 1 deleted, slot 4 is cleared, the
	 * list drops to 4, and the redraw fills slots 0 to 3 with the add icon at slot 4.
	 */
	private void removePhoto(View view) {
		int position = (Integer) view.getTag();
		int lastIndex = photoUrls.size() - 1;//最后一张图片

		photoViews.get(lastIndex).setImageBitmap(null);
		photoViews.get(lastIndex).setVisibility(View.INVISIBLE);
		deleteButtons.get(lastIndex).setVisibility(View.GONE);
		photoUrls.remove(position);

		hideAllImages();
		setPhotos(photoUrls);
	}

	@Override
	public void onClick(View v) {
		// Button is not an ImageView, so only one of the two branches runs for a given view.
		if (v instanceof Button) {
			removePhoto(v);
		}

		if (v instanceof ImageView) {
			onPhotoClick(v);
		}
	}

	/**
	 * With 3 photos, tapping slot 3 asks to add a photo and tapping slot 1 opens the popup; with
	 * no photos only slot 0 reacts.
	 */
	private void onPhotoClick(View v) {
		selectedPosition = (Integer) v.getTag();
		int size = photoUrls.size();

		if (photoUrls.size() == 0 && selectedPosition == 0) {
			onAddRequested();
		} else if (photoUrls.size() > 0 && photoUrls.size() < 8) {
			if (selectedPosition == size) {
				onAddRequested();
			} else {
				showPopup(v);
			}
		} else if (photoUrls.size() == 8) {
			showPopup(v);
		}
		// Every click redraws the slots from photoUrls, whichever branch ran.
		setPhotos(photoUrls);
	}

	private void hideAllImages() {
		for (int i = 0; i < 8; i++) {
			// INVISIBLE keeps each slot's space in the layout, unlike the GONE used by
			// resetImages.
			photoViews.get(i).setVisibility(View.INVISIBLE);
		}
	}

	private void showPopup(View v) {
		dismissPopup();

		popup = new ImagePopupWindow(getContext(), this.popupListener);
		popup.setFocusable(true);
		// The popup is anchored to the bottom centre of the llAllLayout view and is made focusable
		// first.
		popup.showAtLocation((View) findViewById(R.id.llAllLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * photoUrls is not changed here; the redraw uses whatever the list holds once onDeletePhoto
	 * returns.
	 */
	final void removeCurrentPhoto() {
		int lastIndex = photoUrls.size() - 1;
		photoViews.get(lastIndex).setImageBitmap(null);
		photoViews.get(lastIndex).setVisibility(View.INVISIBLE);
		deleteButtons.get(lastIndex).setVisibility(View.GONE);

		if (listener != null) {
			listener.onDeletePhoto(this.selectedPosition);
		}

		hideAllImages();
		setPhotos(photoUrls);
	}

	private void onAddRequested() {
		// Any open popup is closed before the listener starts adding a photo.
		dismissPopup();
		if (listener != null) {
			listener.onAddPhoto();
		}
	}

	final void notifyItemChosen() {
		if (listener != null) {
			listener.onPhotoSelected(selectedPosition);
		}
	}

	final void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
			// Clearing the field keeps later calls from dismissing the same popup again.
			popup = null;
		}
	}

	public void setOnClickDealPictureListener(OnClickDealPictureListener listener) {
		this.listener = listener;
	}
}
