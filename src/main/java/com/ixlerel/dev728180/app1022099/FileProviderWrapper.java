package com.ixlerel.dev728180.app1022099;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the app's own files, through the support library's FileProvider that the
 * manifest declares.
 */
public class FileProviderWrapper {

	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
