/*
 * Shows a grid of photo thumbnails taken from bundled assets, and lets the user open a photo, set
 * it as wallpaper or share it from a long-press context menu. onCreate sizes square cells from the
 * display and attaches PhotoAdapter. Its view holders open a content activity on tap, and they
 * build the context menu with the item position stored as the menu item id. onContextItemSelected
 * reads that id back; the wallpaper action first checks storage write permission, saving the
 * position in pendingPosition so onRequestPermissionsResult can resume it. setWallpaper either
 * streams the asset to WallpaperManager directly or exports it and offers a media store uri
 * through a chooser, while a receiver registered in onCreate and removed in onDestroy reports
 * direct sets.
 */
package com.ixlalor.desaingapura;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery107524 extends AndromoActivity {
    // Theme helper
    private static AndromoActivity.ThemeHelper
            themeHelper = new AndromoActivity.ThemeHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    int sourceType = -1;
    private int lastIndex = -1;
    /**
     * Read once when the activity is constructed; it gates both the wallpaper context menu entry
     * and setWallpaper itself.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
    private boolean canShare = true;
    /**
     * True only between a direct WallpaperManager set and the next WALLPAPER_CHANGED broadcast or
     * an IO failure, so wallpaper changes made elsewhere show no success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Both values are computed in onCreate before the adapter is attached, and every view holder
     * reads itemSize to make its thumbnail square.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 and any other value give a single-column list.
     */
    private int layoutType = 1;

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the theme helper reports the material
        // theme enabled.
        return themeHelper.isThemeEnabled(this, "material");
    }

    private Uri exportImage(int index, boolean isWallpaper) {

        String assetPath = getAssetPath(index);

        if (assetPath != "") {
            Uri uri = Uri.parse(assetPath);

            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                // The extension includes the dot, for example "photo.png" gives ".png".
                String extName = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                String fileName;
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extName = lastPathSegment.substring(lastPathSegment
                                .lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        extName = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        fileName = lastPathSegment;
                    } else {
                        fileName = "image";
                        extName = ".jpg";
                    }
                }

                File outDir = null;
                // From API 8 the public pictures directory comes from Environment; older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Desain Gapura");
                } else {
                    outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Desain Gapura");
                }

                // If the folder cannot be created, opening the output stream below throws an
                // IOException, which is caught and makes the method return null.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }

                String imageFilePath = outDir.getAbsolutePath();

                if (imageFilePath != null) {
                    imageFilePath = buildUniqueFilePath(imageFilePath, fileName, extName);
                }

                File outFile = null;

                if (imageFilePath != null) {
                    uri = Uri.parse(imageFilePath);
                    if (uri != null) {
                        outFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (outFile != null) {
                    try {
                        // Copy the asset out to the file
                        copyAsset(getResources().getAssets().openFd(assetPath), outFile);

                        //Notify the media scanner
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                        return uri;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        uri = null;
                    }

                }

                return uri;
            }
        }

        return null;
    }

    /**
     * Maps a grid position to the full asset path through the photo_files array, returning "" when
     * that entry is empty so callers can skip the action. The index must lie inside that array,
     * and thumbnails come from the separate photo_index_files array under the same folder, so the
     * two arrays must list photos in the same order.
     */
    private String getAssetPath(int index) {
        String assetPath = "";

        String[] photoFileNames = getResources().getStringArray(R.array.Gallery107524_photo_files);
        if (!"".equals(photoFileNames[index])){
            assetPath = "Gallery107524/gallery_682750_548695_107524" + "/" + photoFileNames[index];
        }
        return assetPath;
    }

    private static String buildUniqueFilePath(String outFileDir, String fileName, String extName) {
        String suffix = "";
        File outFile = new File(outFileDir, fileName + extName);
        int suffixCount = 0;

        while (outFile.exists()) {
            suffixCount++;
            suffix = "" + suffixCount;
            outFile = new File(outFileDir, fileName + suffix + extName);
        }

        return "file://" + outFileDir + File.separator + fileName + suffix + extName;
    }

    /**
     * Streams the asset into the target file in 8 KB chunks and closes both streams in the finally
     * block; any IOException is printed and rethrown so exportImage returns null.
     */
    private static void copyAsset(AssetFileDescriptor assetFd, File targetFile)
            throws IOException {
        BufferedInputStream fin = null;
        BufferedOutputStream fout = null;

        try {
            byte buffer[] = new byte[8192];
            int length;
            fin = new BufferedInputStream(assetFd.createInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((length = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Context menu
    int pendingRequestCode;
    /**
     * Position saved while storage permission is requested and read back in
     * onRequestPermissionsResult; only the most recent request is kept.
     */
    private int pendingPosition;

    /**
     * Before Gingerbread, when no chooser is required, the asset is streamed straight to
     * WallpaperManager. Otherwise the image is exported to public storage, resolved to a media
     * store content uri and offered to other apps with ACTION_ATTACH_DATA.
     */
    private void setWallpaper(int index) {
        Uri newUri = null;

        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserRequired()) {
                String assetPath = getAssetPath(index);

                if (assetPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast it triggers
                        // finds the flag, and cleared on failure so a later unrelated change shows
                        // no toast.
                        wallpaperPending = true;
                        InputStream wallpaper = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaper);
                        } finally {
                            wallpaper.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (canSetWallpaper) {
                String assetPath = getAssetPath(index);

                if (assetPath != "") {
                    // canSetWallpaper is true on this path, so the export uses the wallpaper
                    // naming and yields wallpaper, wallpaper1 and so on.
                    Uri outUri = exportImage(index, canSetWallpaper);
                    if (outUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(outUri.getPath());
                    String filePath = file.getAbsolutePath();
                    ContentResolver cr = getContentResolver();

                    // Looks for the media store row whose DATA column equals the exported file
                    // path, to obtain a content uri that other apps can open.
                    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {BaseColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                            new String[] {filePath}, null);

                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
                        newUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, filePath);
                        newUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (newUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick an app that
                        // will use the image, such as a wallpaper setter; the type is also passed
                        // as a "mimeType" extra.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(newUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        // The chooser is started in a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        // When no app can handle the intent, the WallpaperFallback dialog is shown
                        // if available; otherwise the asset is set directly, as on the
                        // older-version route.
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // Show fallback dialog
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.show(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream wallpaper = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(wallpaper);
                                            } finally {
                                                wallpaper.close();
                                            }

                                            getActivityTitleForAnalytics();
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery107524_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported with the activity title for analytics.
        return "Photo Index";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group id selects the action (1 wallpaper, 3 share, 2 nothing) and the item id carries
     * the adapter position set in onCreateContextMenu. A position of -1 is passed to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();

        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: {
// Set Wallpaper
                    if (canSetWallpaper) {
                        // Request code 2 matches the case handled in onRequestPermissionsResult.
                        pendingRequestCode = 2;
                        pendingPosition = position;

                        // The permission is checked even though the direct route does not export,
                        // because the chooser route writes to public external storage.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            setWallpaper(pendingPosition);
                        } else {
                            // When a rationale is due, permission is requested only after the user
                            // presses OK in the dialog; Cancel does nothing and the saved position
                            // stays unused.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery107524.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                                alertDialogBuilder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogListener)
                                        .setNegativeButton(android.R.string.cancel, dialogListener)
                                        .create()
                                        .show();
                            } else {
                                String[] permissions = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
                                // The literal 2 equals pendingRequestCode set above, so the result
                                // is routed back to setWallpaper.
                                ActivityCompat.requestPermissions(this, permissions, 2);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
// Share Image
                    if (canShare) {
                        Intent share = null;

                        if (canShare) {
                            // Sharing needs no export or permission: the stream extra is a content
                            // uri under the app's FileAssetProvider authority with the asset path
                            // appended, and the type is always image/jpeg.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String assetPath = getAssetPath(position);

                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlalor.desaingapura.provider.FileAssetProvider/" + assetPath));
                                share = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }

                        // share stays null when the asset path is empty, and then nothing is
                        // started.
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    break;
                }
                default: {
                    handled = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);

        // The source type is fetched from AppConfig only if it has not been set already.
        if (sourceType == -1) {
            sourceType = AppConfig.getSourceType(this);
        }

        setToolbarTitle(R.string.Gallery107524_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Cells are at most a third of the shorter side, and the span count is rounded up to
            // fill the width. On a 1080x1920 display: itemSize = min(360, 640) = 360, spanCount =
            // 3, and 3 < 3.0 is false, so it stays 3. On 1000x1800: itemSize = 333, spanCount = 3,
            // and 3 < 3.003, so it becomes 4 and itemSize becomes 250.
            itemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/itemSize;
            if (spanCount < (double)display.getWidth()/itemSize) {
                spanCount++;
            }
            // Recomputed so that spanCount cells fill the display width, apart from the integer
            // remainder.
            itemSize = display.getWidth()/spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this);

            // Spacing decoration is only added for the grid layout.
            if (layoutType == 1) {
// Using grid spacing decorator
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner is loaded into the contentAdLayout view of the content layout.
        AdBanner.load(this,
                findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // The wallpaper action resumes only if the first result is granted; a denial or an
                // empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must contain R.id.recycler, or onCreate skips all grid setup.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Specify parent classes
     */
    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Fires on any wallpaper change but shows the success toast only when this activity set the
     * wallpaper directly; the chooser route never sets the flag, so it shows no toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Reads thumbnail file names from photo_index_files when constructed; the item count is that
     * array's length and each position is bound to one of those assets.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context = null;
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;
        /**
         * Field initializers run before the constructor body and take resources from the enclosing
         * activity.
         */
        int photoArrayId = R.array.Gallery107524_photo_index_files;
        Resources resources = getResources();
        String[] photoIndexFiles = resources.getStringArray(photoArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Thumbnails are loaded through the shared BitmapCache instance for this context.
            imageLoader = BitmapCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoIndexFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder thumbHolder = (PhotoViewHolder) holder;

            if (thumbHolder != null) {
                ImageView thumbnail = thumbHolder.thumbnail;

                if (thumbnail != null) {
                    // The view is tagged with the path being loaded; when the cache returns a
                    // drawable at once it is shown and the tag is cleared, and when it returns
                    // null the view keeps its tag and is not set here.
                    String assetPath = "Gallery107524/gallery_682750_548695_107524" + "/" + photoIndexFiles[position];
                    ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, assetPath);

                    thumbHolder.thumbnail.setTag(assetPath);

                    BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);

                    if (drawable != null) {
                        thumbHolder.thumbnail.setImageDrawable(drawable);
                        thumbHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Each cell is inflated from index_grid_entry without being attached to the parent;
            // the RecyclerView attaches it.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Tap and context menu listeners are attached once per holder, the menu only when at
             * least one action is enabled, and the thumbnail gets the square itemSize computed in
             * onCreate.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View view) {
                // The detail activity class is resolved by name at runtime and gets the position
                // as "index_position"; CLEAR_TOP brings back an existing instance. If the class is
                // not found, the tap does nothing.
                int index = getAdapterPosition();
                String contentClassName = "com.ixlalor.desaingapura." +
                        "Gallery107524" +
                        "_Content";
                Class contentClass = null;

                try {
                    contentClass = Class.forName(contentClassName);

                    Intent intent = new Intent(Gallery107524.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", index);

                    IntentLauncher.start(Gallery107524.this, intent);

                } catch (ClassNotFoundException e) {
// Do nothing
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id and the action as the group id (1
                // wallpaper, 3 share) so onContextItemSelected can recover both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
// Set as Wallpaper
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
// Share
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
