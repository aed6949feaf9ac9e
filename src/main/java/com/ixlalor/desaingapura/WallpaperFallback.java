/*
 * Holds fixed answers: no chooser is required and no fallback is available, so a caller that
 * branches on them never takes the fallback path. show() does nothing.
 */
package com.ixlalor.desaingapura;

import android.app.Activity;

/**
 * The app's switches for setting a wallpaper without a "set as" app. The app offers no fallback
 * dialog of its own, so its callers set the wallpaper straight from the asset.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    public static boolean isChooserRequired() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    /**
     * Shows nothing: no fallback dialog is available.
     */
    public static void show(Activity activity) {
    }
}
