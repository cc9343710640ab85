/*
 * Shows the photos bundled as app assets in a swipeable pager, each page with a title and caption,
 * and offers caption toggling, sharing and "set as wallpaper" from the options menu and a
 * long-press context menu. onCreate builds the pager adapter, which makes one viewer fragment per
 * position from three parallel string-array resources, and jumps to the index passed in the
 * launching intent. Wallpaper requests first pass a storage-permission check, then either stream
 * the asset into WallpaperManager or copy it to the public Pictures folder, register it with the
 * media store and open a "set as" chooser. The caption flag is shared by the menu handler, the
 * page callbacks and the adapter, and is kept across recreation through the saved-state bundle; a
 * registered receiver turns the pending-wallpaper flag into a success toast.
 */
package com.ixlerel.dev728180.app1022099;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1605542154_d2211b603c_Content extends AndromoActivity
		implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so one checker serves every instance of this screen; isDarkTheme asks it.
	 */
	private static AndromoActivity.SettingsChecker configChecker = new AndromoActivity.SettingsChecker();

	int selectedPosition = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean useIntentPosition = true;
	/**
	 * Both are assigned in onCreate; the menu, page and permission callbacks dereference them
	 * without null checks.
	 */
	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * While false, the wallpaper menu entries are never shown and both setAsWallpaper and
	 * setWallpaperImage return without doing anything.
	 */
	private boolean wallpaperAllowed = false;
	/**
	 * Gates the share menu entries and the creation of share intents.
	 */
	private boolean shareAllowed = true;
	/**
	 * Decides whether the captions toggle stays in the options menu, and is the starting caption
	 * state on a fresh launch.
	 */
	private boolean captionsAllowed = true;
	/**
	 * Set to 2 by requestStoragePermission, the same code that onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;
	/**
	 * Final so that the instance registered in onCreate is the same one unregistered in onDestroy,
	 * which unregisterReceiver requires.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
	 * so the success toast appears only for changes this screen started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current caption visibility; getItem hands it to newly created fragments and
	 * onSaveInstanceState stores it under "CaptionState".
	 */
	private boolean captionsShown = captionsAllowed;
	/**
	 * Fetched in onCreate before the adapter exists and passed to every fragment the adapter
	 * creates.
	 */
	private ImageLoader imageLoader = null;

	@Override
	public String[] getActivityClasses() {
		return getResources()
				.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getScreenName() {
	    return "Photo";
	}

	@Override
	protected boolean isActionBarEnabled() {
	    return true;
	}

	@Override
	protected String getScreenTitle() {
	    return getString(R.string.Photogallery_1605542154_d2211b603c_activity_title);
	}

	@Override
	protected boolean isDarkTheme() {
	    return configChecker.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout() {
	    setContentView(R.layout.photo_main);
	}

	@Override
	protected int getThemeStyle() {
	    // Maps the two unpinned detail themes to their pinned counterparts; any other theme is
	    // returned unchanged.
	    int theme = super.getThemeStyle();
	    if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
	        theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
	    } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
	        theme = R.style.DetailOverrides_PinnedNoImage;
	    }
	    return theme;
	}

	@Override
	public void loadAd() {
	    super.loadAd();
	    AdBanner.load(this, findViewById(R.id.contentAdLayout),
	        AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // The pager's current page is used as the target, not the menu info of the pressed view.
	    int selectedImageIndex = pager.getCurrentItem();
	    if (selectedImageIndex != -1) {
	        // Group ids match those added in onCreateContextMenu: 1 for wallpaper, 3 for share;
	        // group 2 is consumed with no further action.
	        switch (item.getGroupId()) {
	            case 1: // Set as wallpaper
	                if (wallpaperAllowed) {
	                    // Leads to setAsWallpaper either at once, when permission is already
	                    // granted, or later from onRequestPermissionsResult.
	                    requestStoragePermission();
	                }
	                return true;
	            case 2: // Save
	                return true;
	            case 3: // Share
	                if (shareAllowed) {
	                    Intent share = createShareChooser(selectedImageIndex);
	                    // createShareChooser gives null when the path is empty or copying the
	                    // asset fails, so nothing is launched then.
	                    if (share != null) {
	                        startActivity(share);
	                    }
	                }
	                return true;
	        }
	        return super.onContextItemSelected(item);
	    } else {
	        return super.onContextItemSelected(item);
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    initAds();
	
	    // Caption state is restored before the adapter is created, because getItem copies
	    // captionsShown into each new fragment; a missing key defaults to true.
	    if (savedInstanceState != null) {
	        captionsShown = savedInstanceState.getBoolean("CaptionState", true);
	    } else {
	        captionsShown = captionsAllowed;
	    }
	
	    imageLoader = ImageLoader.getInstance(this);
	    // Every wallpaper change system-wide reaches WallpaperSetReceiver while this activity
	    // lives; the pending flag filters out changes made elsewhere.
	    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    registerReceiver(wallpaperReceiver, filter);
	    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
	    pager = findViewById(R.id.pager);
	    
	    // Converts 16 dp to pixels for the gap between pages, e.g. 32 px at a density of 2.0; the
	    // float result is truncated by the cast.
	    int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
	        getResources().getDisplayMetrics());
	    pager.setPageMargin(gap);
	
	    pager.setAdapter(pagerAdapter);
	    // This activity receives the page callbacks so newly visible pages get the current caption
	    // state.
	    pager.setOnPageChangeListener(this);
	    if (useIntentPosition) {
	        final Bundle extras = getIntent().getExtras();
	        // -1 means no extra was passed, so the pager stays on page 0.
	        int index = -1;
	        if (extras != null) {
	            index = extras.getInt("index_position", -1);
	        }
	        if (index != -1) {
	            // false jumps straight to the page without a scroll animation.
	            pager.setCurrentItem(index, false);
	        }
	    }
	    AdBanner.load(this, findViewById(R.id.contentAdLayout),
	        AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
	    // All items use id 0, so only the group id tells the actions apart in
	    // onContextItemSelected.
	    super.onCreateContextMenu(menu, view, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    if (wallpaperAllowed) {
	        menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    }
	    if (shareAllowed) {
	        menu.add(3, 0, 0, R.string.photo_context_menu_share);
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // The inflated menu is trimmed of disallowed entries; the share item is added in code with
	    // R.id.share so onOptionsItemSelected can match it.
	    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

	    if (menu != null) {
	        if (!captionsAllowed) {
	            menu.removeItem(R.id.captions);
	        }
	        if (!wallpaperAllowed) {
	            menu.removeItem(R.id.set_as_wallpaper);
	        }
	    }
	
	    if (shareAllowed) {
	        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
	    	if (item != null) {
	            // SHOW_AS_ACTION_ALWAYS keeps share on the action bar instead of the overflow
	            // menu.
	            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        	if (item != null) {
	                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	                item.setIcon(R.drawable.ic_share_black_24dp);
	        	}
	        }
	    }
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Pairs with the registration in onCreate so the receiver does not outlive the activity.
	    unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.captions:
	            // Flips captions, animates the change on the visible page, then updates every
	            // other still-alive fragment without animation; pages whose weak reference was
	            // cleared are skipped and will read captionsShown when recreated.
	            captionsShown = !captionsShown;
	            int selectedImageIndex = pager.getCurrentItem();
	            updateFragmentState(selectedImageIndex, captionsShown, true);
	            for (int i = 0; i < pagerAdapter.getCount(); i++) {
	                WeakReference<Fragment> fragmentRef = pagerAdapter.fragments.get(i);
	                PhotoViewerFragment f = (PhotoViewerFragment) (fragmentRef != null
	                    ? fragmentRef.get() : null);
	                if (i != selectedImageIndex && f != null) {
	                    f.updateState(captionsShown, false);
	                }
	            }
	            return true;
	        case R.id.set_as_wallpaper:
	            // Same permission-first route as the context-menu wallpaper action.
	            requestStoragePermission();
	            return true;
	        case R.id.share:
	            int currentItem = pager.getCurrentItem();
	            Intent share = createShareChooser(currentItem);
	            if (share != null) {
	                startActivity(share);
	            }
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onPause() {
	    super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
	    int[] grantResults) {
	    switch (requestCode) {
	        case 2:
	            // grantResults can be empty when the request was interrupted, so the length is
	            // checked before reading the first entry.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                // The wallpaper comes from the page shown when the result arrives, not
	                // necessarily the one shown at request time.
	                int currentItem = pager.getCurrentItem();
	                setAsWallpaper(currentItem);
	            }
	            break;
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Runs after onCreate; it reads the same key, so fragments made in onCreate already have a
	    // matching state.
	    if (savedInstanceState != null) {
	        captionsShown = savedInstanceState.getBoolean("CaptionState", true);
	    }
	    super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (outState != null) {
	        // This key is the one read back in onCreate and onRestoreInstanceState.
	        outState.putBoolean("CaptionState", captionsShown);
	    }
	}

	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
	    super.onStop();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    // During a drag the page at position and the one after it can both be visible, so both are
	    // synced; e.g. with 5 pages, dragging from page 4 asks for page 5, which
	    // updateFragmentState ignores as out of range.
	    updateFragmentState(position, captionsShown, false);
	    updateFragmentState(position + 1, captionsShown, false);
	}

	@Override
	public void onPageSelected(int position) {
	    pager.pageChangeListener = null;
	    // The newly selected page gets the current caption state without animation.
	    updateFragmentState(position, captionsShown, false);
	}

	private Uri saveImage(int position, boolean isWallpaper) {
	    final String photoPath = getPhotoPath(position);
	    if (photoPath == "") {
	        return null;
	    }
	
	    Uri uri = Uri.parse(photoPath);
	    if (uri != null) {
	        String photoFilename = uri.getLastPathSegment();
	        // The extension keeps its dot: "beach.png" gives ".png", a name without a dot gives
	        // "".
	        String photoExtension = photoFilename == null || photoFilename.lastIndexOf(".") < 0 ? ""
	            : photoFilename.substring(photoFilename.lastIndexOf("."));
	
	        // For wallpaper the base name becomes "wallpaper" and the original extension is kept,
	        // e.g. "beach.png" becomes wallpaper.png, or wallpaper1.png if that exists; with no
	        // usable name it is wallpaper.jpg.
	        if (isWallpaper) {
	            if (photoFilename != null && !"".equals(photoFilename)) {
	                photoExtension = photoFilename.lastIndexOf(".") < 0 ? ""
	                    : photoFilename.substring(photoFilename.lastIndexOf("."));
	                photoFilename = "wallpaper";
	            } else {
	                photoFilename = "wallpaper";
	                photoExtension = ".jpg";
	            }
	        } else {
	            // Ordinary saves keep the asset's own name, falling back to image.jpg when the Uri
	            // has no last segment.
	            if (photoFilename == null || "".equals(photoFilename)) {
	                photoFilename = "image";
	                photoExtension = ".jpg";
	            }
	        }
	
	        final File pictures;
	        // From FROYO on the standard public Pictures directory is used; older versions build
	        // the same location by hand under the external storage root.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
	        	pictures = new File(
	        		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
	        		File.separator + "kids hairstyles"
	        	);
	        } else {
	        	pictures = new File(
	        		Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
	        		File.separator + "kids hairstyles"
	        	);
	        }
	
	        // mkdirs creates any missing parent folders along with the target folder.
	        if (!pictures.exists()) {
	            pictures.mkdirs();
	        }
	
	        String destUriString = pictures.getAbsolutePath();
	        if (destUriString != null) {
	            destUriString = uniqueFileUri(destUriString, photoFilename, photoExtension);
	        }
	
	        Uri destUri = null;
	        File outFile = null;
	        if (destUriString != null) {
	            destUri = Uri.parse(destUriString);
	            if (destUri != null) {
	                outFile = new File(destUri.getPath());
	            }
	        }
	
	        if (outFile != null) {
	            try {
	                AssetFileDescriptor in = getResources().getAssets().openFd(photoPath);
	                // On an IOException from opening or copying, the partly written file is
	                // deleted in the catch block.
	                copyAssetToFile(in, outFile);
	                // The scan broadcast makes the new file visible to gallery apps and the media
	                // store.
	                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
	            } catch (IOException e) {
	                e.printStackTrace();
	                outFile.delete();
	            }
	        }
	
	        return destUri;
	    }
	    return null;
	}

	/**
	 * Streams the asset into the file through an 8 KB buffer until read returns -1; both streams
	 * are closed in finally, and exceptions are logged and rethrown so the caller can delete the
	 * file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File file)
	    throws IOException {
	    BufferedInputStream bufIn = null;
	    BufferedOutputStream bufOut = null;
	    try {
	        final byte[] buf = new byte[8192];
	        int len;
	        bufIn = new BufferedInputStream(assetFd.createInputStream());
	        bufOut = new BufferedOutputStream(new FileOutputStream(file));
	        while ((len = bufIn.read(buf)) != -1) {
	            bufOut.write(buf, 0, len);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            if (bufIn != null) {
	                bufIn.close();
	            }
	            if (bufOut != null) {
	                bufOut.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	}

	/**
	 * Returns the media-store content Uri for the file's path, e.g. row id 57 gives
	 * EXTERNAL_CONTENT_URI/57; when no row matches it inserts one holding only the path, and gives
	 * null if the file does not exist.
	 */
	private static Uri insertMediaStoreImage(Context context, File imageFile) {
	    final String path = imageFile.getAbsolutePath();

	    Cursor c = context.getContentResolver().query(
		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		    new String[] {
			    MediaStore.Images.Media._ID
		    },
		    MediaStore.Images.Media.DATA + "=? ",
		    new String[] {
			    path
		    },
		    null
		);
	    if (c != null) {
	        // The cursor is closed on both the found and not-found paths before leaving the
	        // lookup.
	        if (c.moveToFirst()) {
	            final int imageId = c.getInt(c
	                .getColumnIndex(MediaStore.Images.Media._ID));
	            c.close();
	            return Uri
	                .withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                    String.valueOf(imageId));
	        }
	        c.close();
	    }
	    if (imageFile.exists()) {
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, path);
	        return context.getContentResolver().insert(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    return null;
	}

	private static String uniqueFileUri(String dir, String filename, String ext) {
	    String completeName = filename + ext;
	    File file = new File(dir, completeName);
	    int n = 0;
	    while (file.exists()) {
	        n++;
	        completeName = filename + n + ext;
	        file = new File(dir, completeName);
	    }
	    return "file://" + dir + File.separator + completeName;
	}

	/**
	 * Both buttons share one listener, which tells them apart by the "which" argument.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
				new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
    	.setPositiveButton(android.R.string.ok, listener)
		    .setNegativeButton(android.R.string.cancel, listener)
    	.create()
    	.show();
	}

	/**
	 * Wraps the share intent in the system chooser titled with share_using, or gives null when no
	 * intent could be built.
	 */
	private Intent createShareChooser(int position) {
	    if (shareAllowed) {
	        Intent share = createShareIntent(position);
	        return share != null ?
	        	Intent.createChooser(share, getString(R.string.share_using)) : null;
	    }
	    return null;
	}

	/**
	 * Copies the asset into the app's private files directory under a millisecond timestamp plus
	 * the original extension, then shares that copy through the FileProvider authority packageName
	 * + ".provider" with a read grant; any exception yields null.
	 */
	private Intent createShareIntent(int position) {
	    if (shareAllowed) {
	        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/*");
	        String photoPath = getPhotoPath(position);
	        if (photoPath != "") {
	            String fileExt = photoPath.lastIndexOf(".") < 0 ? ""
	                : photoPath.substring(photoPath.lastIndexOf("."));
	            String tempName = String.valueOf(System.currentTimeMillis()) + fileExt;
	            File tempFile = new File(getFilesDir(), tempName);
	            InputStream in = null;
	            FileOutputStream out = null;
	            try {
	                AssetManager am = getAssets();
	                in = am.open(photoPath);
	                byte[] buf = new byte[1024];
	                out = new FileOutputStream(tempFile);
	                int len;
	                while ((len = in.read(buf, 0, buf.length)) > 0) {
	                    out.write(buf, 0, len);
	                }
	                // Streams are closed before the Uri is built so the copy is fully written when
	                // the receiving app reads it.
	                out.close();
	                in.close();
	                Uri tempUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
	                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                shareIntent.putExtra(Intent.EXTRA_STREAM, tempUri);
	                return shareIntent;
	            } catch (Exception e) {
	            } finally {
	                try {
	                    if (in != null) {
	                        in.close();
	                    }
	                    if (out != null) {
	                        out.close();
	                    }
	                } catch (IOException e) {
	                }
	            }
	        }
	    }
	    return null;
	}

	/**
	 * Builds the asset path for position from the file-name array; an out-of-range index or an
	 * empty entry gives "", which callers treat as no photo.
	 */
	private String getPhotoPath(int position) {
		final String[] photoPaths = getResources().getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_files);
	    final String photoPath;
	    if (position >= 0 && position < photoPaths.length && !"".equals(photoPaths[position])) {
	    	photoPath = "Photogallery_1605542154_d2211b603c/gallery_0/" + photoPaths[position];
	    } else {
	        photoPath = "";
	    }
	    return photoPath;
	}

	/**
	 * With write permission already granted the wallpaper is set right away; otherwise the system
	 * request is made, after a confirm dialog when a rationale should be shown, and the outcome
	 * comes back to onRequestPermissionsResult under code 2.
	 */
	private void requestStoragePermission() {
	    permissionRequestCode = 2;
	    int writePermission = ContextCompat.checkSelfPermission(this,
	        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    if (writePermission != PackageManager.PERMISSION_GRANTED) {
	        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	            showConfirmDialog(
	            	getString(R.string.file_save_permission_request),
	            	new DialogInterface.OnClickListener() {
	            		@Override
	            		public void onClick(DialogInterface dialog, int which) {
		            		// Only the OK button triggers the request; Cancel closes the dialog
		            		// and nothing else happens.
		            		switch (which) {
		            			case DialogInterface.BUTTON_POSITIVE:
		                			ActivityCompat.requestPermissions(
		                				Photogallery_1605542154_d2211b603c_Content.this,
		                                new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
		                                permissionRequestCode
		                            );
		                        break;
		            		}
	            		}
	            	}
	            );
	        } else {
	            ActivityCompat
	                .requestPermissions(
	                    this,
	                    new String[] {
	                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
	                    },
	                    permissionRequestCode
	                );
	        }
	    } else {
	        setAsWallpaper(pager.getCurrentItem());
	    }
	}

	/**
	 * Below GINGERBREAD, when WallpaperHelper reports no "set as" support, the asset is streamed
	 * straight into WallpaperManager; in every other case setWallpaperImage takes over.
	 */
	private void setAsWallpaper(int position) {
	    if (wallpaperAllowed) {
		    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSetAsSupported()) {
	            String photoPath = getPhotoPath(position);
	            if (photoPath != "") {
	                try {
	                    // Raised before writing so the wallpaper-changed broadcast produces the
	                    // success toast; an IOException lowers it again and shows a failure toast
	                    // instead.
	                    wallpaperPending = true;
	                    AssetManager am = getResources().getAssets();
	                    InputStream in = am.open(photoPath);
	                    WallpaperManager wm = WallpaperManager.getInstance(this);
	                    try {
	                        wm.setStream(in);
	                    } finally {
	                        in.close();
	                    }
	                } catch (IOException e) {
	                    wallpaperPending = false;
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                }
	            }
		    } else {
		        setWallpaperImage(position);
		    }
	    }
	}

	/**
	 * Saves a copy named wallpaper..., registers it in the media store and offers an ATTACH_DATA
	 * chooser so the user picks an app to set it; if no app can handle it, falls back to
	 * WallpaperHelper's chooser or to a direct WallpaperManager write.
	 */
	private void setWallpaperImage(int position) {
	    if (wallpaperAllowed) {
	        final String photoPath = getPhotoPath(position);
	        if (photoPath == "") {
	            return;
	        }
	
	        // wallpaperAllowed is true here, having been checked above, so the copy is saved under
	        // the wallpaper name.
	        Uri savedUri = saveImage(position, wallpaperAllowed);
	        Uri uri = insertMediaStoreImage(this, new File(savedUri.getPath()));
	        if (uri != null) {
	            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	            intent.setDataAndType(uri, "image/*");
	            intent.putExtra("mimeType", "image/*");
	            // The receiving app gets read and write access to the media-store Uri.
	            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            Intent chooser = Intent.createChooser(intent,
	                getString(R.string.set_as_chooser_title));
	            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            try {
	                startActivity(chooser);
	            } catch (ActivityNotFoundException e) {
		            if (WallpaperHelper.hasChooser()) {
		                WallpaperHelper.showChooser(this);
		            } else {
		                try {
		                    if (photoPath == "") {
		                        return;
		                    }
		
		                    try {
	                            wallpaperPending = true;
	                            AssetManager am = getResources().getAssets();
	                            InputStream in = am.open(photoPath);
	                            WallpaperManager wm = WallpaperManager.getInstance(this);
	                            try {
	                                wm.setStream(in);
	                            } finally {
	                                in.close();
	                            }
	                        } catch (IOException ex) {
	                            wallpaperPending = false;
	                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                        }
	                    } catch (NullPointerException ex) {
	                    }
		            }
	            }
	        }
	    }
	}

	/**
	 * instantiateItem returns the fragment already attached at position or creates one, and
	 * refreshes the adapter's weak-reference map; positions outside 0..count-1 are ignored.
	 */
	private void updateFragmentState(int position, boolean showCaptions, boolean animate) {
	    if (position >= 0 && position < pagerAdapter.getCount()) {
	        PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
	        if (f != null) {
	            f.updateState(showCaptions, animate);
	        }
	    }
	}

	/**
	 * An inner class, so it reads and clears the activity's wallpaperPending flag directly.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
	
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (wallpaperPending) {
	            Toast.makeText(context, R.string.wallpaper_set_successfully,
	                Toast.LENGTH_LONG).show();
	            wallpaperPending = false;
	        }
	    }
	}

	/**
	 * Builds a fresh viewer fragment per page and keeps weak references to live fragments by
	 * position, so the caption toggle can reach them without keeping them from being collected.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	
	    Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
	
	    public PhotoPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }
	
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);
	        // The map entry stays but its reference is cleared, so later lookups get null instead
	        // of a destroyed fragment.
	        WeakReference<Fragment> fragmentRef = fragments.get(position);
	        if (fragmentRef != null) {
	            fragmentRef.clear();
	        }
	    }
	
	    @Override
	    public int getCount() {
			// The page count comes from the file-name array; getItem indexes the title and caption
			// arrays with the same position, so they need at least as many entries or it throws.
			return getResources().getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_files).length;
	    }
	
	    @Override
	    public Fragment getItem(int position) {
	    	final Resources resources = getResources();
	    	if (resources != null) {
		        final String[] photoFiles = resources
		            .getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_files);
		        final String[] photoTitles = resources
		            .getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_titles);
		        final String[] photoCaptions = resources
		            .getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_captions);
		
		        if (photoFiles != null && photoTitles != null && photoCaptions != null) {
		            // Each new fragment starts with the current captionsShown value and the shared
		            // image loader.
		            return PhotoViewerFragment
		                .newInstance("Photogallery_1605542154_d2211b603c/gallery_0/"
		                    + photoFiles[position],
		                    photoTitles[position],
		                    photoCaptions[position],
		                    captionsShown,
		                    imageLoader
		                );
		        }
	    	}
	        return null;
	    }
	
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // super returns the existing fragment for position or creates one through getItem; any
	        // old reference for the position is cleared and replaced.
	        PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
	        if (fragment != null) {
	            WeakReference<Fragment> fragmentRef = fragments.get(position);
	            if (fragmentRef != null) {
	                fragmentRef.clear();
	            }
	            fragments.put(position, new WeakReference<Fragment>(fragment));
	        }
	        return fragment;
	    }
	}
}
