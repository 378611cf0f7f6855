// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * An image from a bitmap, or from a local file path or URL (a URL is not fetched here).
 */
public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.QUALITY;
    public final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() {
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
