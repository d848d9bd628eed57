package com.fenlevex.ecloud.network;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.util.CloudKeyString;

import java.lang.ref.WeakReference;

/**
 * Fetches the user manual PDF, and holds the placeholder drawable that binds an ImageView to the
 * UserManualDownloaderTask loading into it.
 */
public class UserManaulDownloader {
	private static final String TAG = "UserManaulDownloader";

	public static final int DOWNLOAD_DONE = 8;
	public static final int DOWNLOAD_FAILED = 9;

	/**
	 * Downloads url into the external storage folder USER_MANUAL_IMAGE_FILE_PATH under fileName,
	 * on the calling thread. Returns DOWNLOAD_DONE (8) or DOWNLOAD_FAILED (9).
	 */
	public static int DownloadedPDF(String url, String fileName) {
		String filePath = Environment.getExternalStorageDirectory() + "/"
				+ CloudKeyString.USER_MANUAL_IMAGE_FILE_PATH + fileName;
		Log.i(TAG, "DownloadedPDF: " + url + " -> " + filePath);
		String result = UserManualDownloaderTask.downloadBitmap(url, filePath);
		return (result != null) ? DOWNLOAD_DONE : DOWNLOAD_FAILED;
	}

	/**
	 * Set on the ImageView while its download runs; only the task it names may set the image.
	 */
	public static class DownloadedDrawable extends ColorDrawable {
		private final WeakReference<UserManualDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(UserManualDownloaderTask bitmapDownloaderTask) {
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<UserManualDownloaderTask>(bitmapDownloaderTask);
		}

		public UserManualDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}
}
