/*
 * Places files in app-private storage. It can copy a content URI into the cache directory under
 * its display name, build .jpeg and .mp4 cache paths, and copy a file path into the cache as .mp4.
 * The constructor chooses and creates a directory, while the copying methods write to
 * context.getCacheDir().
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import app.utils.DebugLog;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private File cacheDir;

	/**
	 * The files dir is chosen when external storage is mounted, otherwise the cache dir; the
	 * directory is created if absent.
	 */
	public FileCache(Context context) {
		// Use the files dir when external storage is mounted, else the cache dir
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = context.getFilesDir();
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			// create cache directory on device storage
			cacheDir.mkdirs();
	}

	/**
	 * Opens the URI read-only and copies it into the cache under its display name. It returns null
	 * when no descriptor is returned, when the name would leave the cache root, or on IOException.
	 * The finally block closes all three handles on every path, including the early return.
	 */
	public static File copyUriToCache(Context context, Uri uri) {
		File destination = null;
		ParcelFileDescriptor fileDescriptor = null;
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			fileDescriptor = context.getContentResolver()
					.openFileDescriptor(uri, "r", null);
			if (fileDescriptor != null) {
				inputStream = new FileInputStream(
						fileDescriptor.getFileDescriptor());
				File cacheRoot = context.getCacheDir();
				destination = new File(cacheRoot,
						new File(queryDisplayName(context, uri)).getName());
				// The canonical comparison also rejects names such as "..", which getName keeps
				// and which resolve outside the cache root.
				File parent = destination.getCanonicalFile().getParentFile();
				if (parent == null
						|| !parent.equals(cacheRoot.getCanonicalFile())) {
					return null;
				}
				outputStream = new FileOutputStream(destination);

				IOUtils.copy(inputStream, outputStream);

				return destination;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(outputStream);
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(fileDescriptor);
		}

		return null;
	}


	/**
	 * Only builds the path; no file is created.
	 */
	public static File getJpegCacheFile(Context context, String name) {
		File destination = new File(context.getCacheDir(), name + ".jpeg");
		return destination;
	}

	/**
	 * Reads the display name from the first row, and returns "" when the query yields no cursor.
	 */
	private static String queryDisplayName(Context context, Uri uri) {
		String name = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            name = cursor.getString(nameIndex);
            cursor.close();
        }
		return name;
	}

	/**
	 * Null or empty becomes "SCM_" followed by the current millisecond count.
	 */
	public static String nameOrDefault(String name) {
		return (name == null || name.isEmpty()) ? "SCM_"
				+ System.currentTimeMillis() : name;
	}

	public File getMp4CacheFile(Context context, String name) {
		File destination = new File(context.getCacheDir(), name + ".mp4");
		return destination;
	}

	// Copies the file at filePath into the cache dir as <fileName>.mp4
	public void saveVideoToCache(Context applicationContext, String filePath,
			String fileName) throws IOException {

		File cacheDir = applicationContext.getCacheDir();
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				Log.d("****", "failed to create directory");
			}
		}

		DebugLog.logDebug("FileCache", "Data : " + filePath);

		// The input is opened first; if opening the output fails, the input is closed and the
		// exception is rethrown.
		InputStream in = new FileInputStream(filePath);
		OutputStream out;
		try {
			out = new FileOutputStream(cacheDir + "/" + fileName
					+ ".mp4");
		} catch (IOException e) {
			IOUtils.closeQuietly(in);
			throw e;
		}
		try {
			// Transfer bytes from in to out
			byte[] buf = new byte[1024 * 24];
			int len;
			// read returns -1 at end of stream, which ends the loop; a zero-length read just loops
			// again.
			while ((len = in.read(buf, 0, buf.length)) >= 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
			out.close();
		}
	}
}
