/*
 * Reads app-wide settings from resources; the private constructor leaves only static calls.
 */
package com.ixlalor.desaingapura;

import android.content.Context;

/**
 * The app's settings, read from its resources.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /**
     * Where the photos come from (R.integer.photo_source_type); 0 is the bundled assets.
     */
    public static int getSourceType(Context context) {
        // The value is compiled into the app's resources, so every call returns the same number.
        return context.getResources().getInteger(R.integer.photo_source_type);
    }
}
