/*
 * Starts the given intent from the given activity, adding no flags and making no checks.
 */
package com.ixlalor.desaingapura;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the app's intents name.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
