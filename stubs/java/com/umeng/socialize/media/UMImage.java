// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An image from a bitmap, or from a local file path or an http(s) URL, which ShareAction loads
 * before the share goes out.
 */
public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.QUALITY;
    public final String url;
    private final Bitmap bitmap;
    /** The bytes loaded from an http(s) URL. */
    public byte[] data;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    public boolean isRemote() {
        return url != null && url.matches("(?i)https?://.+");
    }

    /**
     * Fetches the URL's bytes; not on the main thread. A URL that does not load leaves no data.
     */
    public void load() {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            Log.w("UMImage", "not loaded: " + url, e);
        }
    }

    public Bitmap asBitmap() {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap == null && url != null && new File(url).isFile()) {
            return BitmapFactory.decodeFile(url);
        }
        return bitmap;
    }

    /**
     * JPEG bytes small enough for a thumb: SCALE shrinks to 150 px wide, QUALITY lowers quality.
     */
    public byte[] asThumbBytes() {
        Bitmap source = asBitmap();
        if (source == null) {
            return null;
        }
        int quality = 90;
        if (compressStyle == CompressStyle.SCALE && source.getWidth() > 150) {
            source = Bitmap.createScaledBitmap(source, 150, Math.max(1, source.getHeight() * 150 / source.getWidth()), true);
        } else if (compressStyle == CompressStyle.QUALITY) {
            quality = 30;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
