// Stand-in for RongCloud IM's camera button (io.rong.imkit.widget.provider.CameraInputProvider): takes a photo with the
// system camera into a cache file and sends it as an ImageMessage.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_CAMERA = 32;
    private Uri photoUri;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        photoUri = Uri.fromFile(new File(context.getCacheDir(), "rong_camera_" + System.currentTimeMillis() + ".jpg"));
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photoUri != null) {
            fragment.send(ImageMessage.obtain(photoUri, photoUri));
        }
    }
}
