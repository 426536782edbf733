package app.imaging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

/**
 * Decodes parts of one image. Per the contract below, getImageSize prepares the decoder before
 * decodeRegion is used. isReady reports whether it can be used, and recycle frees its resources.
 */
public interface ImageRegionDecoder {

    /**
     * Prepare for decoding.
     *
     * @param context      a context to use for resources if supported.
     * @param bitmapSource source URI.
     * @return Dimensions of the decoded image.
     * @throws PackageManager.NameNotFoundException if a resource no longer exists.
     * @throws IOException                          if a file can't be read.
     */
    Point getImageSize(Context context, Uri bitmapSource) throws PackageManager.NameNotFoundException, IOException;

    /**
     * Decode a region of the bitmap.
     *
     * @param rect the region to decode.
     * @param sampleSize sampling to apply.
     *
     * @return the decoded bitmap.
     */
    Bitmap decodeRegion(Rect rect, int sampleSize);

    /**
     * Recycle resources.
     */
    void recycle();

    /**
     * @return true when the decoder can be used.
     */
    boolean isReady();

}
