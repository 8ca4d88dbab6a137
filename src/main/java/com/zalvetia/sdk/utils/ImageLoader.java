/*
 * Loads the login page background from an image stream through one shared instance. load keeps the
 * stream and closes any earlier one; into decodes it, sets it as the view's background and closes
 * it. Call load before each into.
 */
package com.zalvetia.sdk.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;

/**
 * 从图片流加载授权页背景。
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private InputStream stream;

    public static ImageLoader getInstance() {
        return instance;
    }

    public ImageLoader load(InputStream stream) {
        release();
        this.stream = stream;
        return this;
    }

    public void into(View view) {
        // A stream that does not decode gives null and leaves the current background in place;
        // release closes the stream in either case.
        Drawable drawable = Drawable.createFromStream(stream, null);
        if (drawable != null) {
            view.setBackground(drawable);
        }
        release();
    }

    /**
     * 关闭尚未用完的图片流。
     */
    public void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                Logger.logWarning("ExceptionLoginLogTask", "ImageLoader release Exception=", e);
            }
            // Clearing the field makes a second release, or a load after into, a no-op for the old
            // stream.
            stream = null;
        }
    }
}
