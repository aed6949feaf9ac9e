/*
 * Tests the context menu's "Set as wallpaper" item. With storage permission, the photo is copied
 * into Pictures/Desain Gapura under a name that is not yet taken and added to MediaStore. That uri
 * is then offered through a "set as" chooser. Without permission the screen asks first, showing a
 * rationale dialog when the platform says one is due, and acts only on a grant. When no app takes
 * the chooser, the wallpaper is set directly and one toast follows the change broadcast.
 * Permission requests use request code 2 throughout.
 */
package com.ixlalor.desaingapura;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.ixlalor.desaingapura.Gallery107524Test.FOLDER;
import static com.ixlalor.desaingapura.Gallery107524Test.asset;
import static com.ixlalor.desaingapura.Gallery107524Test.contextMenu;
import static com.ixlalor.desaingapura.Gallery107524Test.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * No screen qualifiers: the layout doesn't matter here, only the menu and what it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Gallery107524WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Passed back to onRequestPermissionsResult, matching what the screen asked for.
     */
    private final String[] permissions = {WRITE_EXTERNAL_STORAGE};

    @Before
    public void runImageTasksInPlace() {
        // Each test class needs its own @Before, so this repeats the gallery test's setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The path where an export is expected, under the public Pictures directory.
     */
    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Desain Gapura/" + name);
    }

    private static MenuItem wallpaperItem(Gallery107524 gallery, int position) {
        MenuItem item = contextMenu(gallery, position).getItem(0);
        // Checking the title makes a reordered menu fail here, instead of the wrong action being
        // triggered.
        assertEquals("Set as wallpaper", item.getTitle());
        return item;
    }

    /** The "set as" chooser's ACTION_ATTACH_DATA intent. */
    private static Intent attachData(Gallery107524 gallery) {
        // This takes the next intent the screen started. It must be a chooser wrapping
        // ACTION_ATTACH_DATA, the "set as" request.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        return intent;
    }

    @Test
    public void grantedExportsThePhotoAndOffersSetAs() throws Exception {
        // The permission is granted up front, so choosing the item exports at once without asking.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery107524 gallery = startGallery();

        // Position 1 is photo2.
        gallery.onContextItemSelected(wallpaperItem(gallery, 1));

        // The first export takes the plain name wallpaper.jpg.
        assertArrayEquals(asset(FOLDER + "photo2.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        Intent intent = attachData(gallery);
        // The type is a generic image type, so any "set as" app may accept it.
        assertEquals("image/*", intent.getType());
        Uri uri = intent.getData();
        // The regex strips the trailing row id from the uri, leaving the images collection. This
        // shows the export was inserted into MediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), uri.toString().replaceFirst("/\\d+$", ""));
        // The first insert records the exported file's absolute path in the DATA column.
        assertEquals(exported("wallpaper.jpg").getAbsolutePath(), shadowOf(gallery.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        // The name is taken now: the next export gets a suffix.
        gallery.onContextItemSelected(wallpaperItem(gallery, 2));
        // Because wallpaper.jpg exists, the second export is written as wallpaper1.jpg.
        assertArrayEquals(asset(FOLDER + "photo3.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
    }

    @Test
    public void permissionIsRequestedAndOnlyAGrantSetsTheWallpaper() throws Exception {
        // No grant, so choosing the item must ask for permission.
        Gallery107524 gallery = startGallery();

        gallery.onContextItemSelected(wallpaperItem(gallery, 2));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

        // Both a denial and an empty result, which is what an interrupted request gives, must
        // leave everything untouched.
        gallery.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        gallery.onRequestPermissionsResult(2, permissions, new int[0]);
        // Neither result started a chooser or wrote a file.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(exported("wallpaper.jpg").exists());

        // A grant with the same code resumes the pending export of photo3. The screen must have
        // kept the chosen position since the request.
        gallery.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        attachData(gallery);
        assertArrayEquals(asset(FOLDER + "photo3.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void rationaleDialogsPositiveButtonRequestsThePermission() throws Exception {
        // Makes the platform report that a rationale should be shown for this permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Gallery107524 gallery = startGallery();

        // Position 0 is photo1.
        gallery.onContextItemSelected(wallpaperItem(gallery, 0));
        // The rationale comes first; no request has been made yet.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saving the photo needs access to storage.",
                dialog.<android.widget.TextView>findViewById(android.R.id.message).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted button handling before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog's positive button leads to the request.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        // Granted up front, so the export and the chooser are attempted at once.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no app handles throws
        // ActivityNotFoundException, as on a device with no "set as" app.
        shadowOf(app).checkActivities(true);
        Gallery107524 gallery = startGallery();
        // The broadcast the system sends when the wallpaper changes.
        Intent changed = new Intent("android.intent.action.WALLPAPER_CHANGED");

        // A change this screen did not cause shows nothing.
        app.sendBroadcast(changed);
        // Delivers the broadcast to any registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Position 0 is photo1.
        gallery.onContextItemSelected(wallpaperItem(gallery, 0));
        // The wallpaper was set directly, and the system wallpaper now has a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        app.sendBroadcast(changed);
        // Two changes after one set give one toast, not two.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast's text confirms the wallpaper was set.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
