package app.imaging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * Loads a whole bitmap from a URI. Failures are reported through the two checked exceptions
 * declared below.
 */
public interface BitmapLoader {

    /**
     * Load a bitmap from a file or resource.
     *
     * @param context      a context to use for resources if supported.
     * @param bitmapSource source URI.
     * @return The loaded bitmap.
     * @throws PackageManager.NameNotFoundException if a resource no longer exists.
     * @throws IOException                          if a file can't be read.
     */
    Bitmap loadBitmap(Context context, Uri bitmapSource) throws PackageManager.NameNotFoundException, IOException;

}
