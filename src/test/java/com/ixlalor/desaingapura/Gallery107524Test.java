/*
 * Drives the gallery through Robolectric on a 1080x1920 px screen. The tests cover starting the
 * manifest's launcher, the grid's columns, cell width and spacing, and the tag check that keeps a
 * late image off a reused view. They also cover tapping a cell to open its photo, Up back to the
 * gallery, and sharing a photo through the asset provider. Image tasks decode in place, but their
 * results reach views only when the main looper is idled, so every step that expects a drawable
 * idles first. The wallpaper tests reuse the static helpers here.
 */
package com.ixlalor.desaingapura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 360x640 dp at xxhdpi (3 px per dp) gives 1080x1920 px, the size the width and column numbers
 * below are worked from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Gallery107524Test {
    /**
     * This is the folder Gallery107524_Content builds asset paths from. The trailing slash lets a
     * file name be appended directly.
     */
    static final String FOLDER = "Gallery107524/gallery_682750_548695_107524/";

    /**
     * Runs before each test. Because the executor runs the task in place, doInBackground has
     * decoded and cached the image by the time execute() returns.
     */
    @Before
    public void runImageTasksInPlace() {
        // The tasks still post their results to the main looper, which idle() runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static Gallery107524 startGallery() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is the MAIN/LAUNCHER entry from the manifest; with no such entry this is null and
        // the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest rather than named here, and the cast below
        // checks that it is the gallery.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // grid is laid out and its cells exist.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the posted onPostExecute calls that put the thumbnails on the cells.
        shadowOf(Looper.getMainLooper()).idle();
        return (Gallery107524) activity;
    }

    /** Long-presses the cell at position and returns its context menu. */
    static ContextMenuBuilder contextMenu(Gallery107524 gallery, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // The cell at position must be laid out; otherwise the view holder is null.
        // createContextMenu fills the menu the way a long press would.
        gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    /**
     * Reads the raw bytes of an asset, so exported or shared copies can be compared byte for byte.
     */
    static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void launcherShowsTheGridOfThumbnails() throws Exception {
        Gallery107524 gallery = startGallery();

        ActionBar actionBar = gallery.getSupportActionBar();
        assertEquals("Desain Gapura", actionBar.getTitle());
        // The launcher is not given an Up arrow.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView recycler = gallery.recyclerView;
        // The gallery holds three photos.
        assertEquals(3, recycler.getAdapter().getItemCount());
        // 1080x1920: cells of min(360, 640), 3 columns
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        View cell = recycler.getChildAt(0);
        ImageView thumbnail = cell.findViewById(R.id.thumbnail);
        // 1080 px over 3 columns gives 360 px per cell.
        assertEquals(360, thumbnail.getLayoutParams().width);
        // GridSpacingDecoration puts half the grid spacing, here 3 px, on each side of a cell.
        assertEquals(3, recycler.getLayoutManager().getLeftDecorationWidth(cell));
        // A null task is allowed because this must be a cache hit, left there by the thumbnail's
        // own load.
        BitmapDrawable cached = BitmapCache.getInstance(gallery).loadDrawable(FOLDER + "photo1_thumb.jpg", null);
        // The view shows the cached instance itself, not a second decode.
        assertSame(cached, thumbnail.getDrawable());
        // The decoded thumbnail is 120 px wide, so the 360 px cell scales it up.
        assertEquals(120, cached.getBitmap().getWidth());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void columnsRoundUpSoCellsFillTheWidth() throws Exception {
        // 1920x1080: 1920 / 360 gives 5.33, so 6 columns of 320
        Gallery107524 gallery = startGallery();
        assertEquals(6, ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
        // The thumbnail fills its column: 1920 / 6 gives 320 px.
        assertEquals(320, gallery.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void aLoadedImageSkipsAViewThatMovedOnToAnotherPhoto() {
        // A bare view, not in any grid, is enough to exercise the tag check.
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names photo2 while the task loads photo3, as it would for a cell rebound to
        // another photo.
        recycled.setTag(FOLDER + "photo2_thumb.jpg");
        new ImageLoadTask(recycled, FOLDER + "photo3_thumb.jpg").execute();
        // Runs onPostExecute, which finds the tag mismatch.
        shadowOf(Looper.getMainLooper()).idle();
        // The decode succeeded, yet the view stays empty.
        assertNull(recycled.getDrawable());
    }

    @Test
    public void tapOpensTheContentScreenOfThatPhoto() throws Exception {
        Gallery107524 gallery = startGallery();
        // Child 1 is the second photo.
        gallery.recyclerView.getChildAt(1).performClick();

        // This takes the intent the click started, without actually starting the screen.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery107524_Content.class.getName(), intent.getComponent().getClassName());
        // The position is passed as the index into the photo array.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // The content screen is built from the same intent, as Android would start it.
        Gallery107524_Content content = Robolectric.buildActivity(Gallery107524_Content.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content screen's own title resource reads the same as the gallery's title.
        assertEquals("Desain Gapura", content.getSupportActionBar().getTitle());
        ImageView photo = content.findViewById(R.id.photo);
        // Index 1 resolves to photo2.jpg, and the view shows the cached copy.
        assertSame(BitmapCache.getInstance(content).loadDrawable(FOLDER + "photo2.jpg", null), photo.getDrawable());
    }

    @Test
    public void upFromTheContentScreenOpensTheGallery() {
        // Built on its own, with no gallery beneath it, so only the Up handling can bring the
        // gallery back.
        Gallery107524_Content content = Robolectric.buildActivity(Gallery107524_Content.class,
                new Intent().putExtra("index_position", 0)).setup().get();
        // isParentReachable() is true here, so the arrow is shown.
        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // true means onOptionsItemSelected handled the press inside its loop, so a parent class
        // loaded.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));

        Intent intent = shadowOf(content).getNextStartedActivity();
        // The first loadable name in activity_000_classes is the gallery.
        assertEquals(Gallery107524.class.getName(), intent.getComponent().getClassName());
        // The flag makes an existing gallery come forward instead of a second one being stacked.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The content screen finished itself after starting the gallery.
        assertTrue(content.isFinishing());
    }

    @Test
    public void shareStreamsThePhotoThroughTheAppsProvider() throws Exception {
        Gallery107524 gallery = startGallery();
        // Position 2 is photo3. The menu offers "Set as wallpaper" first and "Share" second.
        ContextMenuBuilder menu = contextMenu(gallery, 2);
        assertEquals("Photo", menu.getHeaderTitle());
        assertEquals(2, menu.size());
        MenuItem share = menu.getItem(1);
        assertEquals("Share", share.getTitle());
        // The handler is called directly, as choosing the item would call it.
        gallery.onContextItemSelected(share);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // The send intent arrives wrapped in a chooser, so the user picks the app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared uri through the resolver must give back the asset's exact bytes.
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(FOLDER + "photo3.jpg"), in.readAllBytes());
        }
        // The type comes from the ".jpg" ending of the uri path.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));

        try {
            // Appending to the uri changes the file name, so no asset matches and the open fails.
            gallery.getContentResolver().openInputStream(Uri.parse(stream + "missing"));
            fail("a uri naming no asset opened");
        } catch (FileNotFoundException expected) {
        }
    }
}
