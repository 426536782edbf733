/*
 * Contract for saving a remote file to a local path, with progress, completion and error
 * callbacks.
 */
package net.zendezo;

public interface FileDownloader {
    public interface DownloadListener {
        void onProgress(final int bytesRead, final int contentLength);
        void onComplete(String sourceUrl, String localPath);
        void onError(final Exception error);
    }
    void download(String sourceUrl, String localPath);
}
