package com.t4c.yourheart.backend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images in the background into the app's cache folder and shows them on the UI thread.
 * The view keeps its placeholder until the image arrives.
 */
public class ImageDownloader {

    /**
     * Shared by every list, so screens opened again reuse the same threads.
     */
    static ExecutorService executorService = Executors.newFixedThreadPool(3);
    File cacheDir;
    /**
     * Downloads run on the pool threads, but views may be touched only on the UI thread, so
     * results are posted to the main looper.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public ImageDownloader(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                // A failed fetch posts nothing, so the view keeps whatever it showed.
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the cached file of url, downloading it first when it is not there yet. Returns null
     * when the download or the decode fails.
     */
    private Bitmap getBitmap(String url) {
        // The file is named by the url's hash code, so the same url always maps to the same cache
        // file.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            try {
                // Downloaded under another name first, so a row that shows the same url at the
                // same time never reads a half-written file.
                InputStream inputStream = new URL(url).openStream();
                File part = File.createTempFile("image", null, cacheDir);
                OutputStream outputStream = new FileOutputStream(part);
                Utils.CopyStream(inputStream, outputStream);
                outputStream.close();
                inputStream.close();
                // Until this rename the final name does not exist, so concurrent calls keep
                // downloading rather than reading partial data.
                part.renameTo(file);
            } catch (Exception e) {
                return null;
            }
        }
        // decodeFile returns null for data it cannot decode, which shows nothing.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
