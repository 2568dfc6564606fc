/*
 * Shows the image paths from "extra_images" in a grid, titled with "extra_title" when it is not
 * empty. Tapping a cell returns that path with RESULT_OK and closes the screen, and AlbumActivity
 * then forwards the result.
 */
package com.calnenix.imagechooser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.adapter.ImageListAdapter;

import java.util.ArrayList;

public class ImageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView = null;
    /**
     * Starts empty so the field is never null before the extra is read. It is replaced by the
     * intent's list when that extra exists.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ImageListAdapter adapter = null;

    private void initViews() {
        gridView = (GridView)findViewById(ImageChooserResources.IdResources.images_gv);
    }

    private void showImages(ArrayList<String> files) {
        adapter = new ImageListAdapter(ImageListActivity.this, files, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImageChooserResources.LayoutResources.activity_image_list);

        String title = getIntent().getStringExtra("extra_title");
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }
        initViews();
        // Without "extra_images" the grid gets no adapter and no click listener.
        if (getIntent().hasExtra("extra_images")) {
            imagePaths = getIntent().getStringArrayListExtra("extra_images");
            showImages(imagePaths);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("path", imagePaths.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
