/*
 * Loads one asset image in the background. doInBackground decodes the asset and stores the result
 * in the shared BitmapCache. onPostExecute then shows it on the ImageView, but only if the view's
 * tag still names this path. The cache is filled whether or not the view still wants the image.
 */
package com.ixlalor.desaingapura;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the BitmapCache, then shows it on the ImageView while
 * the view's tag still holds that asset path (a recycled view may have moved on to another photo).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        // Assets, resources and the cache are reached through the application context; only the
        // view is kept for the final step.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = context.getAssets().open(assetPath)) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            // The image is cached on the background thread, before the result is posted. A later
            // screen can hit the cache even if this view has moved on.
            BitmapCache.getInstance(context).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; null tells onPostExecute to leave the
            // view as it is.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Runs on the main thread. A view with no tag, or a tag for another photo, keeps its
        // current image.
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
