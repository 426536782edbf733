/*
 * Static helpers for media storage. They cover a root path on external storage, the app cache path
 * taken from GlobalAccess, media scanning with a result callback, building image URIs in the cache
 * directory, and toasts. prepareSettings and resetState show and dismiss the shared loading
 * dialog.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.utils.DebugLog;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.io.File;
import java.io.IOException;

public abstract class MediaStorageUtils {

    /**
     * Evaluated once, when the class loads.
     */
    public static String rootDir = Environment
            .getExternalStorageDirectory() + "/SCM/";

    public static void resetState() {
        ProgressDialogManager.dismissLoading();
    }

    public static String getCacheDirPath() {
        return GlobalAccess.getInstance().getCacheDir()
                .getAbsolutePath();
    }

    /**
     * The scan runs asynchronously; on completion a non-null callback gets true and the scanned
     * URI.
     */
    public static void scanMediaFile(Context context, String filePath, final ScanCallback callback) {
        MediaScannerConnection.scanFile(context,
                new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        if (callback != null)
                            callback.onResult(true, uri);
                    }
                });
    }

    /**
     * Both branches name the file fName+suffix, or the current milliseconds plus suffix when fName
     * is empty. The camera branch copies that file into the cache as <name>.mp4 and returns the
     * copy's URI; an IOException from the copy is printed and the URI is still returned. The other
     * branch returns the path's URI without creating a file.
     */
    public static Uri createImageUri(Context context, String fName, String suffix, boolean iscamera) {
        Uri loUri;
        if (iscamera) {
            File dir = new File(getCacheDirPath());
            if (!dir.exists()) {
                dir.mkdir();
            }
            File cacheImage;
            if (fName == null || fName.length() == 0 || fName.equals("")) {
                cacheImage = new File(getCacheDirPath(),
                        System.currentTimeMillis() + suffix);
            } else {
                cacheImage = new File(getCacheDirPath(), fName + suffix);
            }
            String fileName = "";
            // Takes the text between the last '/' and the first '.' after it.
            fileName = cacheImage.getAbsolutePath().substring(cacheImage.getAbsolutePath().lastIndexOf("/") + 1,
                    (cacheImage.getAbsolutePath().indexOf(".", cacheImage.getAbsolutePath().lastIndexOf("/") + 1))).trim();
            DebugLog.logDebug("ImageEditorUtils", "File name : " + fileName);
            //save to cache
            FileCache localFileCache = new FileCache(context);
            // copy the file into the cache dir under fileName
            try {
                localFileCache.saveVideoToCache(context, cacheImage.getAbsolutePath(),
                        fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // path of the cached copy
            File newCache = localFileCache.getMp4CacheFile(context, fileName);
            DebugLog.logDebug("ImageEditorUtils", "Path new  ============ "
                    + newCache.getAbsolutePath().toString());
            loUri = Uri.fromFile(newCache);
            if (loUri == null) {
                showToast(context, "SDCard error occured!");
            }
            return loUri;
        } else {
            // Same naming rule as the camera branch, but nothing is copied.
            File dir = new File(getCacheDirPath());
            if (!dir.exists()) {
                dir.mkdir();
            }
            File cacheImage;
            if (fName == null || fName.length() == 0 || fName.equals("")) {
                cacheImage = new File(getCacheDirPath(),
                        System.currentTimeMillis() + suffix);
            } else {
                cacheImage = new File(getCacheDirPath(), fName + suffix);
            }
            loUri = Uri.fromFile(cacheImage);
            if (loUri == null) {
                showToast(context, "SDCard error occured!");
            }
            return loUri;
        }
    }

    public static void showToast(final Context con, final String imgName) {
        Toast.makeText(con, imgName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs with resetState, which dismisses the dialog shown here.
     */
    public static void prepareSettings(Context context) {
        ProgressDialogManager.showLoading(context);
    }
}
