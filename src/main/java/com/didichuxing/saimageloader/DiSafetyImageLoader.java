package com.didichuxing.saimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The security SDKs' image loader: loads an image from a local address (file, content or
 * android.resource) off the main thread and shows it in the view. Remote images are not fetched
 * here; like a failed load, they leave the view as it is.
 */
public final class DiSafetyImageLoader {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DiSafetyImageLoader() {
    }

    public static Request with(Context context) {
        return new Request(context.getApplicationContext());
    }

    /** One image to load. */
    public static final class Request {
        private final Context context;
        private String url;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView view) {
            final String source = url;
            if (source == null || view == null || source.startsWith("http")) {
                return;
            }
            view.setTag(source);
            LOADER.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                final Bitmap loaded = bitmap;
                MAIN.post(() -> {
                    if (loaded != null && source.equals(view.getTag())) {
                        view.setImageBitmap(loaded);
                    }
                });
            });
        }
    }
}
