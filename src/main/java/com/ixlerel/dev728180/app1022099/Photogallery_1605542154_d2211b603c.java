/*
 * Shows the photos listed in a string-array resource as square thumbnails loaded from assets, in a
 * grid or list, and opens a detail screen when one is tapped. A long press opens a context menu
 * whose item id carries the adapter position and whose group id picks the action: 1 sets the
 * wallpaper, 3 shares the photo. Setting a wallpaper first checks storage permission, then either
 * hands a copy of the asset, exported to public Pictures storage and registered with MediaStore,
 * to a "set as" chooser, or streams the asset straight into WallpaperManager. wallpaperPending is
 * raised before a direct stream and cleared by a receiver for WALLPAPER_CHANGED, which onCreate
 * registers and onDestroy unregisters.
 */
package com.ixlerel.dev728180.app1022099;

import android.Manifest;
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
import android.support.v4.content.ContextCompat;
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
import java.io.OutputStream;

public class Photogallery_1605542154_d2211b603c extends AndromoActivity implements PhotoClickListener {

	/**
	 * Static, so every holder and activity instance reads the same values. The holder's
	 * constructor and context menu check them, and so do applyWallpaper and launchWallpaperSetter,
	 * so with enableWallpaper false no wallpaper entry appears and both wallpaper methods return
	 * at once.
	 */
	private static boolean enableShare = true;
	private static boolean enableWallpaper = false;
	
	/**
	 * Final, so the same receiver object that onCreate registers is the one onDestroy unregisters.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set only just before a direct setStream and cleared on IOException, so the receiver shows
	 * its toast only for a change this screen started.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Non-static inner class, so it can read and clear the outer activity's wallpaperPending.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private int thumbnailSize = 0;
	private int spanCount = 0;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter adapter;
	/**
	 * -1 marks "not read yet"; onCreate fills it from IndexProvider only while it still holds -1.
	 */
	int startIndex = -1;
	// 0: list, 1: grid
	private int layoutMode = 1;
	
	private static AndromoActivity.SettingsChecker settings = new AndromoActivity.SettingsChecker();

	/**
	 * Copies the asset for a position into the public Pictures/"kids hairstyles" folder under a
	 * name that does not overwrite existing files. Returns that file's URI, or null when the
	 * position has no asset name. A failed copy is deleted, so its URI names no file.
	 */
	private Uri exportAssetAndScan(int position, boolean wallpaper) {
		
		String assetPath = assetPath(position);
		if ("" == assetPath) {
			return null;
		}
		
		Uri assetUri = Uri.parse(assetPath);
		if (null == assetUri) {
			return null;			
		}
		
		String name = assetUri.getLastPathSegment();
		// The extension keeps its dot and comes from the last dot, e.g. "a.b.png" gives ".png"; a
		// name with no dot gives "".
		String ext = null == name || name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));

		// For a wallpaper the base name becomes "wallpaper" and the asset's extension is kept,
		// e.g. "pic.png" becomes "wallpaper.png"; with no usable name it falls back to ".jpg".
		if (wallpaper) {
			if (null != name && !"".equals(name)) {
				ext = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));
				name = "wallpaper";
			} else {
				name = "wallpaper";
				ext = ".jpg";
			}
		} else {
			if (null == name || "".equals(name)) {
				name = "image";
				ext = ".jpg";
			}
		}
		
	    File output;
        final String subDir = "kids hairstyles";
        
	    // Both branches build the same Pictures subfolder; the older one puts the path together by
	    // hand.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subDir);
	    } else {
	        output = new File(Environment.getExternalStorageDirectory() + File.separator
	                + "Pictures" + File.separator + subDir);
	    }
	    
	    if (!output.exists()) {
	    	output.mkdirs();
	    }
	    
	    String outputDir = output.getAbsolutePath();
	    
	    if (null != outputDir) {
	    	outputDir = uniqueFileUri(outputDir, name, ext);
	    }
	    
	    Uri outUri = null;
	    
	    if (null != outputDir) {
	    	outUri = Uri.parse(outputDir);
	    }
	    
	    File target = null;
	    if (null != outUri) {
	    	target = new File(outUri.getPath());
	    }
	    
	    if (null != target) {
			try {
				// AssetManager.openFd throws an IOException for an asset stored compressed; that
				// lands in the catch, which deletes the target.
				copyAssetToFile(getResources().getAssets().openFd(assetPath), target);
				// Asks the media scanner to index the new file so gallery apps and MediaStore see
				// it.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
				sendBroadcast(mediaScanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				target.delete();
			}
	    }
		
		return outUri;
	}
	
	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content URI with the row id appended. With no row it inserts one holding only
	 * the path, but only when the file exists; otherwise it returns null. The cursor is closed
	 * whichever branch ran.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		final String path = file.getAbsolutePath();
	    final Cursor cursor = context.getContentResolver().query(
	    		  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	              new String[] { BaseColumns._ID }, MediaStore.Images.Media.DATA + "=? ",
	              new String[] { path }, null);

	    Uri res = null;
	    
	    if (cursor != null && cursor.moveToFirst()) {
	    	final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
	    	res = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } else {
	        if (file.exists()) {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, path);
	            res = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        }
	    }
	    if (cursor != null) {
	    	cursor.close();
	    }
	    
	    return res;
	}
	
	private static String uniqueFileUri(String path, String name, String ext) {
		File f = new File(path, name + ext);
		int postfix = 0;
		while(f.exists()) {
	    	postfix++;
	    	f = new File(path, name + postfix + ext);
	    }
		
        return "file://" + path + File.separator + f.getName();
	}
	
	/**
	 * Copies the asset stream to the file in 8 KB chunks. Any IOException is printed and rethrown,
	 * so exportAssetAndScan can delete the partly written file; the finally block closes both
	 * streams once they are open.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
		
		byte[] buffer = new byte[8192];
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Indexes the photo_files array by adapter position, while thumbnails come from
	 * photo_index_files, so both arrays must list the photos in the same order. A position past
	 * the end throws ArrayIndexOutOfBoundsException; an empty entry gives "".
	 */
	private String assetPath(int position) {
		final String assetLocation = "Photogallery_1605542154_d2211b603c/gallery_0/";
		final String[] files = getResources().getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_files);
		if (!"".equals(files[position])) {
			return assetLocation + files[position];
		}

		return "";
	}
	
	private void applyWallpaper(int position) {
		
		if (!enableWallpaper) {
			return;
		}
		
		// On API 9 and up, or when "set as" is supported, the system chooser is used
		// instead of writing the wallpaper stream directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSetAsSupported()) {
			launchWallpaperSetter(position);
			return;
		}
		
		// Reached only below API 9 when "set as" is not supported.
		final String path = assetPath(position);
		if ("" == path) {
			return;
		}
			
		try {
			// Raised before setStream so the WALLPAPER_CHANGED broadcast caused by it finds the
			// flag set.
			wallpaperPending = true;
			
			final InputStream ins = getResources().getAssets().open(path);
			
			try {
				WallpaperManager.getInstance(this).setStream(ins);
			} finally {
				ins.close();
			}
			
		} catch (IOException ioe) {
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Exports the asset under a "wallpaper" name, swaps the file URI for a MediaStore content URI,
	 * and offers it through an ACTION_ATTACH_DATA chooser. If no chooser activity exists it tries
	 * WallpaperHelper's chooser and then a direct stream from the asset.
	 */
	private void launchWallpaperSetter(int position) {
		
		if (!enableWallpaper) {
			return;
		}
		
		String assetPath = assetPath(position);
		if ("" == assetPath) {
			return;
		}
		
		// enableWallpaper is always true here because of the early return, so the exported copy is
		// named "wallpaper" plus the asset's extension.
		Uri imageUri = exportAssetAndScan(position, enableWallpaper);
		// Other apps get a MediaStore content URI instead of the raw file URI.
		imageUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

		if (null != imageUri) {

			Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			setAsIntent.setDataAndType(imageUri, "image/*");
			setAsIntent.putExtra("mimeType", "image/*");
			// The grant flags give the chosen app access to the content URI.
			setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException noChooser) {
				if (WallpaperHelper.hasChooser()) {
					WallpaperHelper.showChooser(this);
				} else {
					// no chooser available: set the wallpaper directly from the asset
					try {
						if ("" != assetPath) {
							try {
								wallpaperPending = true;
								
								final InputStream ins = getResources().getAssets().open(assetPath);
								
								try {
									WallpaperManager.getInstance(this).setStream(ins);
								} finally {
									ins.close();
								}
							} catch (IOException ioe) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException npe) {
					}
				}
			}

		}
	}
	
	/**
	 * permissionRequestCode is set to 2 before any request, matching case 2 in
	 * onRequestPermissionsResult; pendingPosition keeps the photo chosen while the grant happens
	 * asynchronously.
	 */
	int permissionRequestCode;
	private int pendingPosition;
	
	/**
	 * Looks up the detail activity by name at run time and passes the tapped position as
	 * "index_position". If the class cannot be found the tap does nothing.
	 */
	@Override
	public void onItemClick(int position) {
		Intent intent;
		try {
			final String className = "com.ixlerel.dev728180.app1022099.Photogallery_1605542154_d2211b603c_Content";
			Class<?> cls = Class.forName(className);
			intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}		
	}

	/**
	 * Reads photo_index_files once in the constructor; its length is the item count and each entry
	 * names a thumbnail asset.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		
		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		int fileArrayRes = R.array.Photogallery_1605542154_d2211b603c_photo_index_files;
		private int thumbSize;
		private PhotoClickListener clickListener;
		
		public PhotoIndexAdapter(Context context, int size, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(fileArrayRes);
			thumbSize = size;
			clickListener = listener;
		}
		
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder h = (ThumbnailHolder) holder;
			if(h != null && h.thumbnail != null) {
				// Uses the same asset folder as assetPath.
				final String itemPath = "Photogallery_1605542154_d2211b603c/gallery_0/" + photoFiles[position];
				
				ImageLoadRequest req = new ImageLoadRequest(h.thumbnail, itemPath);
				// The view is tagged with its path before loading. When load returns a drawable at
				// once it is shown and the tag cleared; when it returns null the tag stays and the
				// request keeps the view and path.
				h.thumbnail.setTag(itemPath);
				
				BitmapDrawable d = imageLoader.load(itemPath, req);
				if (null != d) {
					h.thumbnail.setImageDrawable(d);
					// the image is already set, so clear the tag
					h.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView, thumbSize, clickListener);
		}
		
		/**
		 * Holds one square thumbnail and sends taps to the listener and long presses to the
		 * context menu, both keyed by adapter position.
		 */
		public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			private PhotoClickListener clickListener = null;			
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					
				// getAdapterPosition can be NO_POSITION for an unbound holder; it is stored as the
				// item id, and onContextItemSelected sends such items to default handling.
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (enableWallpaper) {
					// group 1: set as wallpaper
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (enableShare) {
					// group 3: share
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
			
			public ThumbnailHolder(View itemView, int thumbSize, PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// Only attached when at least one action is enabled, so otherwise a long press
				// opens no menu.
				if (enableWallpaper || enableShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (null != thumbnail) {
					// thumbSize comes from onCreate's display maths, so each thumbnail is a square
					// that fills one grid column.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View v) {
				if (null != clickListener) {
					int pos = getAdapterPosition();
					clickListener.onItemClick(pos);
				}
			}
			
		}
		
	}

	@Override
	protected boolean isNavigationEnabled() {
		return false;
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected String getScreenTitle() {
		return getString(R.string.Photogallery_1605542154_d2211b603c_activity_title);
	}

	@Override
	protected boolean isAdsHidden() {
		// Ads are hidden when the shared settings checker reports "none" as enabled.
		return settings.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void initAds() {
		super.initAds();
		AdBanner.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu. NO_POSITION means
		// the holder is no longer bound, so it goes to the default handling.
		final int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
		// Group 2 does nothing yet still counts as handled; unknown groups go to the default
		// handling.
		switch(item.getGroupId()) {
		case 1: // set as wallpaper
			if (enableWallpaper) {
				permissionRequestCode = 2; 					
				pendingPosition = position;
				
				// granted stays true only when the permission is already held, so the wallpaper is
				// applied at once; otherwise the request runs and onRequestPermissionsResult
				// resumes with pendingPosition.
				boolean granted = true;
				
				if (ContextCompat.checkSelfPermission(
							this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// When a rationale is due, a dialog explains it first and only its OK button
					// sends the permission request; Cancel leaves the wallpaper unset.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener () {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1605542154_d2211b603c.this,
								            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								            permissionRequestCode);
								}
							}
						};
						(new android.support.v7.app.AlertDialog.Builder(this))
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
					} else {
						ActivityCompat.requestPermissions(this,
						            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						            permissionRequestCode);
					}
					granted = false;
				}
				
				if (granted) {
					applyWallpaper(pendingPosition);
				}
			}
			break;
		case 2:
			break;
		case 3: // share
			if (enableShare) {
				Intent shareIntent = null; 
				if (enableShare) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The MIME type is always image/jpeg, whatever the asset's extension.
					shareIntent.setType("image/jpeg");
					String path = assetPath(position);
					if ("" != path) {
						Uri uri = Uri.parse("content://com.ixlerel.dev728180.app1022099.provider.FileAssetProvider/" + path);
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}
			
				if (null != shareIntent) {
					startActivity(shareIntent);
				}
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		
		// Reached for groups 1, 2 and 3, so the menu event counts as handled even when a flag
		// blocked the action.
		return true;		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registration here is paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, filter);
		
		if(startIndex == -1) {
			startIndex = IndexProvider.getIndex(this);
		}
		
		initLayout();
		recyclerView = findViewById(R.id.recycler);
		
		if (null != recyclerView) {
			
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
		
			// Thumbnails aim for a third of the shorter screen side, then columns are rounded up
			// and sizes shrunk to fill the width. For 1080x1920: min(360, 640)=360, 1080/360=3
			// exactly, so 3 columns of 360. For 1000x1920: 333, 1000/333=3 but 3.003 is larger, so
			// 4 columns of 250. For 1920x1080: 360, 5.33 becomes 6 columns of 320.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			if (spanCount < (display.getWidth() / (double) thumbnailSize)) {
			    spanCount += 1;
			}
			thumbnailSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			
			// pick the layout manager for the layout mode
	        switch (layoutMode) {
	            case 0:
	                layoutManager = new LinearLayoutManager(this);
	                break;
	            case 1:
	                // spanCount only matters in grid mode; list mode ignores it.
	                layoutManager = new GridLayoutManager(this, spanCount);
	                break;
	            default:
	                layoutManager = new LinearLayoutManager(this);
	                break;
	        }
	        
	        recyclerView.setLayoutManager(layoutManager);
	        
	        // The activity itself receives thumbnail taps through onItemClick.
	        adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
	        
	        if (layoutMode == 1) {
	        	// Spacing is added only in grid mode.
	        	recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
	        }
			
			recyclerView.setAdapter(adapter);
			
		}
				
		AdBanner.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregisters the receiver registered in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case 2: {
	            // Only one permission is requested under code 2, so only the first result is
	            // checked; a denial leaves the wallpaper unset without any message.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	applyWallpaper(pendingPosition);
	            }
	            break;
	        }
	        default:
	        	// Request codes other than 2 are handed to the base class.
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
