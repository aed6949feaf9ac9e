/*
 * Gives every screen a shared start-up and Up navigation. onCreate runs the platform setup, then
 * the subclass's setContentView(), and shows the Up arrow only when isParentReachable() is true.
 * Pressing Up tries the names from getParentClassNamesArray() in order, starts the first one that
 * loads as a class, and closes this screen. Subclasses answer the abstract questions with fixed
 * values or resources.
 */
package com.ixlalor.desaingapura;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the screen's content view, so a subclass finds its views
 * right after super.onCreate, and offers Up when the screen's parent is reachable.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // The null check covers themes with no action bar. isParentReachable() is checked again on
        // click, so a screen without the arrow never navigates.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Up opens the first parent class that exists and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            for (String parentClassName : getParentClassNamesArray()) {
                try {
                    // Class.forName needs a fully qualified name. A name with no class lands in
                    // the catch and the loop moves on; if no name loads, the press falls to the
                    // default handling below.
                    Intent intent = new Intent(this, Class.forName(parentClassName));
                    // If the parent is already in the task, the screens above it are closed, so Up
                    // returns to that instance instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException e) {
                    // Try the next parent
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Call only after super.onCreate, when the action bar exists; without an action bar nothing
     * happens.
     */
    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public static class ThemeHelper {
        /**
         * Whether the app's theme setting (R.string.app_theme) names the given theme.
         */
        public boolean isThemeEnabled(Context context, String theme) {
            // The match against the resource is exact and case-sensitive, and a null theme throws
            // NullPointerException.
            return theme.equals(context.getString(R.string.app_theme));
        }
    }
}
