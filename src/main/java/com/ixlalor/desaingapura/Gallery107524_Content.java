/*
 * Shows one photo full size. The name comes from the photo array at the position in the
 * "index_position" extra, and the photo is loaded through the shared cache. Up leads to the
 * screens named in activity_000_classes.
 */
package com.ixlalor.desaingapura;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Content screen of Gallery107524: the full-size photo at the "index_position" extra.
 */
public class Gallery107524_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the action bar exists only from then on.
        setToolbarTitle(R.string.Gallery107524_activity_title);

        String[] photoFileNames = getResources().getStringArray(R.array.Gallery107524_photo_files);
        // The extra defaults to 0 and must be a valid index into the array. For index 1 with entry
        // "photo2.jpg", the path is Gallery107524/gallery_682750_548695_107524/photo2.jpg.
        String assetPath = "Gallery107524/gallery_682750_548695_107524" + "/"
                + photoFileNames[getIntent().getIntExtra("index_position", 0)];

        ImageView photo = findViewById(R.id.photo);
        // The tag must be set before the load starts, because ImageLoadTask shows its result only
        // while the tag still equals this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = BitmapCache.getInstance(this).loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        // A cache hit is shown at once; on a miss the task sets the image when it finishes.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Up tries these names in array order.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery107524_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Content";
    }
}
