// Stand-in for the RongCloud kit's image resource (com.sea_monster.resource.Resource): the address of an image that
// AsyncImageView loads.
package com.sea_monster.resource;

import android.net.Uri;
import android.text.TextUtils;

public class Resource {
    private final String uri;

    public Resource(String uri) {
        this.uri = uri;
    }

    /** Null when no address was given. */
    public Uri getUri() {
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }
}
