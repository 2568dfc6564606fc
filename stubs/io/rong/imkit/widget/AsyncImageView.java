// Stand-in for RongCloud IM's image view (io.rong.imkit.widget.AsyncImageView): an ImageView that loads a
// Resource's URI with Picasso, showing the default drawable until then and when there is none.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sea_monster.resource.Resource;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class AsyncImageView extends ImageView {
    private Drawable defaultDrawable;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
    }

    public void setResource(Resource resource) {
        Uri uri = resource == null ? null : resource.getUri();
        if (uri == null) {
            setImageDrawable(defaultDrawable);
            return;
        }
        RequestCreator request = Picasso.with(getContext()).load(uri);
        if (defaultDrawable != null) {
            request.placeholder(defaultDrawable).error(defaultDrawable);
        }
        request.into(this);
    }
}
