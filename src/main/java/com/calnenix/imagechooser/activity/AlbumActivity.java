/*
 * Shows the device's image folders in a grid and passes a picked image back to its caller.
 * onCreate sets up the views, configures the Universal Image Loader singleton and starts an
 * ImageScanTask. AlbumCallback then hands the groups to showImages or shows a retry error. Tapping
 * a folder opens ImageListActivity for a result. A RESULT_OK that comes back is copied into this
 * activity's own result and the activity finishes, so a pick travels up the chain.
 */
package com.calnenix.imagechooser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.adapter.GroupAdapter;
import com.calnenix.imagechooser.model.ImageGroup;
import com.calnenix.imagechooser.task.ImageScanTask;
import com.calnenix.imagechooser.util.StorageUtils;
import com.calnenix.imagechooser.util.TaskUtils;
import com.calnenix.imagechooser.widget.LoadingLayout;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Package-private so AlbumCallback can switch the loading state off and show errors on it.
     */
    LoadingLayout loadingLayout = null;
    private GridView gridView = null;
    private GroupAdapter adapter = null;
    /**
     * Holds the most recent scan task, so loadImages can tell whether a scan is still running.
     */
    private ImageScanTask loadTask = null;

    private void initViews() {
        loadingLayout = (LoadingLayout)findViewById(ImageChooserResources.IdResources.loading_layout);
        gridView = (GridView)findViewById(ImageChooserResources.IdResources.images_gv);
        // The retry listener gets a reference to this activity.
        loadingLayout.setRetryListener(new AlbumRetryListener(this));
    }

    /**
     * Called from AlbumCallback after a successful scan. A null or empty list shows the final "no
     * images" error, and the adapter is still built from that same list.
     */
    void showImages(ArrayList<ImageGroup> files) {
        if (files == null || files.size() == 0) {
            String message = getString(ImageChooserResources.StringResources.no_images);
            loadingLayout.showFinalError(message);
        }

        adapter = new GroupAdapter(this, files, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The loading state is shown first. Without mounted external storage the method ends on a
     * final error and starts no scan. Otherwise a new ImageScanTask starts only when there is no
     * task yet or the last one is not RUNNING, so a repeated call during a scan keeps a single
     * scan. A finished or still pending task is replaced.
     */
    void loadImages() {
        loadingLayout.showLoading(true);
        if (!StorageUtils.isExternalStorageMounted()) {
            loadingLayout.showFinalError(getString(ImageChooserResources.StringResources.donot_has_sdcard));
        } else {
            if ((loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                loadTask = new ImageScanTask(this, new AlbumCallback(this));
                TaskUtils.executeTask(loadTask, new Void[0]);
            }
        }
    }

    /**
     * Builds the global loader from the application context. It uses thread priority 3, keeps only
     * one cached size per image in memory, and names disk files by MD5. It also uses a
     * weak-reference memory cache, an 8388608-byte (8 MiB) disk cache, and LIFO ordering, so the
     * most recently requested loads run first.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
        config.threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .diskCacheSize(8388608).tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result from a child is forwarded. A canceled child
        // leaves the folder grid open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
       protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImageChooserResources.LayoutResources.activity_ui_main);
        initViews();
        initImageLoader(getApplicationContext());
        loadImages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null group makes the tap do nothing.
        ImageGroup group = adapter.getGroup(position);
        if (group != null) {
            ArrayList<String> images = group.getImages();
            Intent intent = new Intent(this, ImageListActivity.class);
            // "extra_title" and "extra_images" are the keys ImageListActivity reads. The result
            // comes back through onActivityResult with request code 100.
            intent.putExtra("extra_title", group.getDirName());
            intent.putStringArrayListExtra("extra_images", images);
            startActivityForResult(intent, 100);
        }
    }
}
