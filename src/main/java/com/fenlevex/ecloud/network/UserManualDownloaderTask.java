/*
 * Downloads a URL to a local file on a background thread and then shows the saved file in an
 * ImageView, but only if that view still belongs to this task. execute takes the download URL
 * first and the target file path second. doInBackground passes both to downloadBitmap, which
 * returns the path on success or null on failure. onPostExecute then compares the task held by the
 * view's DownloadedDrawable with this task before setting the image.
 */
package com.fenlevex.ecloud.network;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fenlevex.ecloud.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UserManualDownloaderTask extends AsyncTask<String, Void, String> {
    public String url;
    public String targetUrl;
    /**
     * The reference is weak so that a pending download does not keep the view alive. If the view
     * is collected, get() yields null, the ownership lookup returns no task, and nothing is shown.
     */
    private WeakReference<ImageView> imageViewReference;

    public UserManualDownloaderTask(final String url, final ImageView imageView) {
        targetUrl = url;
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected String doInBackground(final String... params) {
        return downloadBitmap(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(final String result) {
        if (isCancelled()) {
        }
        if (imageViewReference != null) {
            final ImageView imageView = imageViewReference.get();
            final UserManualDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
            // A view reused for another download holds a different task in its drawable, so a late
            // result from this task is dropped instead of overwriting the newer image.
            if (this == bitmapDownloaderTask) {
                if (result != null && result.length() > 0) {
                    imageView.setImageURI(Uri.parse("file://" + result));

                }
            }
        }
    }

    private UserManualDownloaderTask getBitmapDownloaderTask(final ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof UserManaulDownloader.DownloadedDrawable) {
                final UserManaulDownloader.DownloadedDrawable downloadedDrawable =
                        (UserManaulDownloader.DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }

        return null;
    }

    /**
     * Creates any missing parent directories, then copies the response body into the file in
     * 1024-byte chunks, overwriting an existing file. The nested finally blocks close the input
     * stream, then the output stream, then disconnect. A malformed URL or any IOException,
     * including the one getInputStream throws for an HTTP error status, returns null.
     */
    public static String downloadBitmap(final String downloadUrl, final String filePath) {
        try {
            Log.i("DOWNLOAD", "start: " + filePath);
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            final URL url = new URL(downloadUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                Log.i("DOWNLOAD", "Connect..");

                FileOutputStream fileOutput = new FileOutputStream(file);
                try {
                    InputStream inputStream = urlConnection.getInputStream();
                    try {
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;

                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    fileOutput.close();
                }
            } finally {
                urlConnection.disconnect();
            }

        } catch (final MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePath;
    }
}
