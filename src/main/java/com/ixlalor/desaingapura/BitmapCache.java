/*
 * Keeps one process-wide LRU cache of decoded images. Screens ask it first; on a miss an
 * ImageLoadTask decodes the image and puts it back in.
 */
package com.ixlalor.desaingapura;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded asset images, keyed by asset path and bounded by an eighth of the
 * heap.
 */
public class BitmapCache {
    private static BitmapCache instance;

    /**
     * The budget is in bytes, because sizeOf reports bytes. A 256 MB maximum heap gives 32 MB
     * before the least recently used entries are evicted.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    // At 4 bytes per pixel, a 120x120 bitmap counts as 57,600 bytes toward the
                    // budget.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private BitmapCache() {
    }

    /**
     * Synchronized, so two threads can't create two caches. The context is not used.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or starts the task, which fills the cache, and returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        // The task is touched only on a miss. A caller may pass null when the entry is known to be
        // cached, as the tests do.
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // An AsyncTask can execute only once, so callers pass a fresh task on each call.
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
