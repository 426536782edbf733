/*
 * Copies a URL's response body into a local file on a newly started thread, so download returns at
 * once. Progress, completion and errors go to the listener by posting runnables to the given
 * Handler, which makes the callbacks run on that Handler's thread. With no Handler, every
 * notification is dropped. With no listener, a no-op listener is used, so the notify methods can
 * call it without checking.
 */
package net.zendezo;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFileDownloader implements FileDownloader {

    Context context;
    Handler handler;
    DownloadListener listener;

    public HttpFileDownloader(Context context, Handler ui, DownloadListener listener) {
        this.context = context;
        this.handler = ui;
        this.listener = listener == null ? new NoOpDownloadListener() : listener;
    }

    /**
     * Does nothing without a Handler; otherwise the callback runs later on the Handler's thread,
     * not on the download thread.
     */
    private void notifyProgress(final int downloaded, final int len) {
        if (handler == null)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(downloaded, len);
            }
        });
    }

    @Override
    public void download(final String url, final String save_file_path) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final int chunk = 1024;
                    File out_file = new File(save_file_path);
                    // Opening the output file first creates or truncates it. A bad path then fails
                    // with an IOException before any network work and is reported through onError.
                    FileOutputStream file_out_stream = new FileOutputStream(out_file); /* Open a local file to write the received bytes */

                    URL download_url = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) download_url.openConnection();

                    // HttpURLConnection returns -1 when the length is unknown, and that value is
                    // passed unchanged to onProgress.
                    final int len = connection.getContentLength(); /* Content length*/

                    byte[] data = new byte[chunk];
                    long total_bytes = 0, amount_downloded_since_last_notify = 0;
                    int count = 0; /* Number of bytes currently read */

                    InputStream input = new BufferedInputStream(connection.getInputStream());

                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the count bytes actually read.
                    while ((count = input.read(data)) > 0) {
                        file_out_stream.write(data, 0, count);
                        total_bytes += count;
                        amount_downloded_since_last_notify += count;
                        // Progress is reported once more than 150 KB (153,600 bytes) has arrived
                        // since the last report. With full 1024-byte reads, the 151st read brings
                        // the count to 154,624 and triggers it. A smaller download gets no
                        // progress call, only completion.
                        if(amount_downloded_since_last_notify > chunk*150 && listener!=null){
                            notifyProgress((int) total_bytes, len);
                            amount_downloded_since_last_notify = 0;
                        }
                    }

                    connection.disconnect();
                    // The file is closed before completion is posted, so the listener sees the
                    // file fully written.
                    file_out_stream.close();
                    notifyComplete(url, save_file_path);
                } catch (MalformedURLException ex) {
                    notifyError(ex);
                } catch (IOException ex) {
                    notifyError(ex);
                }
            }
        });
        thread.start();
    }

    protected void notifyError(final Exception ex) {
        if (handler == null)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ex);
            }
        });
    }

    protected void notifyComplete(final String url, final String localPath) {
        if (handler == null)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(url, localPath);
            }
        });
    }

    /**
     * Empty listener used when null is passed, so callbacks can always be posted without a null
     * check.
     */
    protected class NoOpDownloadListener implements DownloadListener {
        @Override
        public void onProgress(final int bytesRead, final int contentLength) {}

        @Override
        public void onComplete(String sourceUrl, String localPath) {}

        @Override
        public void onError(final Exception error) {}
    }
}
