package com.fenlevex.ecloud.network;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenlevex.ecloud.log.Log;

import java.io.File;

/**
 * Loads an image by URL into an ImageView off the main thread. The picture is saved in the app's
 * cache folder by a UserManualDownloaderTask and shown from there; a recycled list row keeps only
 * its newest download.
 */
public class ImageDownloader {
	private static final String TAG = "ImageDownloader";
	private static final String IMAGE_CACHE_FOLDER = "images";

	public static void download(String url, ImageView imageView) {
		if (url == null || url.length() == 0 || imageView == null) return;

		UserManualDownloaderTask running = getDownloaderTask(imageView);
		if (running != null) {
			if (url.equals(running.targetUrl)) return;
			running.cancel(true);
		}

		// Each view has its own file, so that another view's download of the same picture does not
		// rewrite the file while this one is being shown.
		File file = new File(new File(imageView.getContext().getCacheDir(), IMAGE_CACHE_FOLDER),
				Integer.toHexString(url.hashCode()) + "-" + Integer.toHexString(System.identityHashCode(imageView)));
		Log.i(TAG, "download: " + url + " -> " + file.getAbsolutePath());

		UserManualDownloaderTask task = new UserManualDownloaderTask(url, imageView);
		imageView.setImageDrawable(new UserManaulDownloader.DownloadedDrawable(task));
		task.execute(url, file.getAbsolutePath());
	}

	private static UserManualDownloaderTask getDownloaderTask(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof UserManaulDownloader.DownloadedDrawable) {
			return ((UserManaulDownloader.DownloadedDrawable) drawable).getBitmapDownloaderTask();
		}
		return null;
	}
}
