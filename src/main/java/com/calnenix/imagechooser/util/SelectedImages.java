/*
 * Loads the saved image selection from ConfigPrefs and returns its non-empty entries in stored
 * order.
 */
package com.calnenix.imagechooser.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class SelectedImages {

    public static ArrayList<String> getSelectedImages(Context c) {
	ArrayList<String> images = new ArrayList<String>();
	ConfigPrefs pref = ConfigPrefs.getInstance(c);
	String json = pref.getString(ConfigPrefs.selectedImagesKey);
	if (!TextUtils.isEmpty(json)) {
	    // Example: "a.jpg,,b.png" gives [a.jpg, b.png]; an absent key gives an empty list.
	    String[] imgs = json.split(",");
	    for (int i = 0; i < imgs.length; i++) {
		String img = imgs[i];
		if (!TextUtils.isEmpty(img)) {
		    images.add(img);
		}
	    }
	}
	return images;
    }
}
