/*
 * isDisabled() always returns false, so the wallpaper action is never switched off.
 */
package com.ixlalor.desaingapura;

/**
 * The app's switch for "set as wallpaper": the action is on.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean isDisabled() {
        return false;
    }
}
