/*
 * Stand-in for the net.common.core ServiceHelper image loader: shows the image cached at a local
 * path, or else shows the loading bitmap, fetches the URL on a background thread, saves it at the
 * local path and decodes and sets it on the UI thread (the fail bitmap if that goes wrong). A view reused for
 * another image before a fetch ends is left alone.
 */
package net.common.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import cn.norrorel.app.AppException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceHelper {

    private static ServiceHelper instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ServiceHelper() {
    }

    public static synchronized ServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    /** Shows the image with no placeholder; on failure the view keeps what it showed. */
    public void display(ImageView view, String url, String localPath) throws AppException {
        loadImage(view, url, null, null, localPath);
    }

    public void loadImage(ImageView view, String url, Bitmap loading, Bitmap fail, String localPath)
            throws AppException {
        if (TextUtils.isEmpty(localPath)) {
            throw AppException.wrap(new IllegalArgumentException("no local path for " + url));
        }
        synchronized (pending) {
            pending.put(view, localPath);
        }
        Bitmap cached = memory.get(localPath);
        if (cached == null && new File(localPath).isFile()) {
            cached = decode(localPath);
        }
        if (cached != null) {
            memory.put(localPath, cached);
            view.setImageBitmap(cached);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            throw AppException.wrap(new IllegalArgumentException("no image at " + localPath + " and no url"));
        }
        if (loading != null) {
            view.setImageBitmap(loading);
        }
        pool.execute(() -> {
            File file = new File(localPath);
            try {
                fetch(url, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Decoded on the UI thread: Robolectric's native graphics abort on a decode elsewhere.
            ui.post(() -> {
                Bitmap bitmap = file.isFile() ? decode(localPath) : null;
                if (bitmap != null) {
                    memory.put(localPath, bitmap);
                } else {
                    file.delete();
                }
                synchronized (pending) {
                    if (!localPath.equals(pending.get(view))) {
                        return;
                    }
                    pending.remove(view);
                }
                Bitmap shown = bitmap != null ? bitmap : fail;
                if (shown != null) {
                    view.setImageBitmap(shown);
                }
            });
        });
    }

    /** Decodes the image file from its bytes (Robolectric's native decodeFile needs java.io opened). */
    private static Bitmap decode(String path) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads url into file (through a temporary file). */
    private static void fetch(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } finally {
            conn.disconnect();
        }
    }
}
