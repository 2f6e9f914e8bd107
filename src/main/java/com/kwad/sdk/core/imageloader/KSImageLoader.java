package com.kwad.sdk.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the image at a URL (http, https or file) off the main thread into an ImageView, cut to a
 * circle or to rounded corners where asked.
 */
public class KSImageLoader {
    /** The radius that asks for a circle. */
    private static final int CIRCLE = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "ks-image-loader");
        thread.setDaemon(true);
        return thread;
    });

    public static void loadCircleIcon(ImageView view, String url, Drawable placeholder) {
        view.setImageDrawable(placeholder);
        load(view, url, CIRCLE, null);
    }

    public static void loadWithRadius(ImageView view, String url, AdTemplate adTemplate, int radius) {
        load(view, url, radius, null);
    }

    public static void loadAppIcon(ImageView view, String url, AdTemplate adTemplate, int radius) {
        loadWithRadius(view, url, adTemplate, radius);
    }

    public static void loadImage(ImageView view, String url, AdTemplate adTemplate) {
        load(view, url, 0, null);
    }

    /**
     * Shows the image once it is loaded, then runs onLoaded on the main thread; an empty URL or a
     * failed load leaves the view as it is.
     */
    public static void load(final ImageView view, final String url, final int radius, final Runnable onLoaded) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.w("KSImageLoader", "load " + url + ": " + e);
                return;
            }
            if (bitmap == null) {
                return;
            }
            final Bitmap shaped = radius == 0 ? bitmap : clip(bitmap, radius);
            MAIN.post(() -> {
                view.setImageDrawable(new BitmapDrawable(view.getResources(), shaped));
                if (onLoaded != null) {
                    onLoaded.run();
                }
            });
        });
    }

    private static Bitmap clip(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius == CIRCLE ? Math.min(width, height) / 2f : radius;
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return out;
    }
}
