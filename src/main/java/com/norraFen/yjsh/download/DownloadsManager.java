/*
 * Runs each download on its own new thread and delivers its reports through the main looper.
 * startDownload hands out an increasing id and starts the thread; download posts STATUS_START,
 * then connects, streams into the .part file with progress reports, checks the byte count, swaps
 * the file into place and posts either onDownloadSuccess or onDownloadFailure. One shared
 * instance, made by the first getInstance call, holds the application context; getDownloadPath is
 * static and can run before that instance exists.
 */
package com.norraFen.yjsh.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.norraFen.yjsh.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * Downloads a URL to a file on a worker thread (HttpURLConnection) and reports the start, the
 * progress, the success and the failure to its listener on the main thread. The file is written
 * beside its target as ".part" and renamed when complete.
 */
public class DownloadsManager {
    public static final int STATUS_START = 0;
    /** Error code of a transfer that failed on the connection or the disk. */
    public static final int ERROR_IO = -1;

    /**
     * A connect or a single read that stalls past these limits throws SocketTimeoutException, an
     * IOException, and ends as ERROR_IO.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private static DownloadsManager instance = null;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Atomic, because startDownload may be called from several threads; ids start at 1 and never
     * repeat within the instance.
     */
    private final AtomicLong nextDownloadId = new AtomicLong(1);

    private DownloadsManager(Context argContext) {
        // The application context, when there is one, keeps the shared instance from holding on to
        // an activity.
        this.context = argContext.getApplicationContext() != null ? argContext.getApplicationContext() : argContext;
    }

    /**
     * The context passed on any later call is ignored.
     */
    public static synchronized DownloadsManager getInstance(Context argContext) {
        if (instance == null) {
            instance = new DownloadsManager(argContext);
        }
        return instance;
    }

    /**
     * The folder downloads go to: the app's own Download folder on external storage (shared
     * through the FileProvider for the install), else its internal files.
     */
    public static String getDownloadPath() {
        // Tried in turn: the app's external Download folder, a Download folder in its internal
        // files, the internal files of the shared instance's context, and finally the public
        // Download folder.
        Context appContext = MainApplication.getMainApplication();
        File dir = null;
        if (appContext != null) {
            dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
        } else if (instance != null) {
            dir = new File(instance.context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        // Created on demand, so callers can write straight into the returned path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Starts the download and returns its id, which every report carries.
     */
    public long startDownload(final String argUrl, final String argFilePath, final IDownloadCallbackListener argListener) {
        // The id is taken before the thread starts, so the caller can match every report, even the
        // first.
        final long downloadId = nextDownloadId.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(argUrl, argFilePath, downloadId, argListener);
            }
        }, "download-" + downloadId).start();
        return downloadId;
    }

    private void download(final String argUrl, final String argFilePath, final long argDownloadId,
                          final IDownloadCallbackListener argListener) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File target = new File(argFilePath);
        File partFile = new File(argFilePath + ".part");
        // Posted before connecting, so the listener hears the start even when the connection then
        // fails.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (argListener != null) {
                    argListener.onStatusChange(argUrl, argDownloadId, STATUS_START);
                }
            }
        });
        try {
            // A URL that is not HTTP fails the cast with a RuntimeException, which is caught below
            // and reported as a failure.
            connection = (HttpURLConnection) new URL(argUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int responseCode = connection.getResponseCode();
            // Any code but 200, including 206 or 304, fails with the HTTP code as its error code;
            // nothing has been written yet.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                postFailure(argListener, argUrl, argDownloadId, responseCode, "HTTP " + responseCode);
                return;
            }
            // -1 when the server sends no length; progress then stays at 0 and the size check
            // below is skipped.
            final int total = connection.getContentLength();
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            in = connection.getInputStream();
            // Writing to the .part file keeps an earlier complete file at the target intact until
            // the new one is whole.
            out = new FileOutputStream(partFile);
            byte[] buffer = new byte[8192];
            int done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // The long multiply keeps done times 100 from overflowing an int past about 21 MB;
                // 8192 of 200000 bytes gives 4.
                int percent = total > 0 ? (int) (done * 100L / total) : 0;
                // One report per percent step, so a large file does not flood the main thread.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(argListener, argUrl, argDownloadId, done, total, percent);
                }
            }
            out.flush();
            out.close();
            out = null;
            // A connection that ends early just yields fewer bytes, so the count is checked
            // against the announced length.
            if (total > 0 && done != total) {
                throw new IOException("incomplete: " + done + " of " + total + " bytes");
            }
            // Ensures a last report at 100; with an unknown length the listener sees 0 once and
            // then 100.
            if (lastPercent != 100) {
                postProgress(argListener, argUrl, argDownloadId, done, total, 100);
            }
            // renameTo does not replace an existing file everywhere, so the old target is deleted
            // first.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!partFile.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (argListener != null) {
                        argListener.onDownloadSuccess(argUrl, argDownloadId, argFilePath);
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            LogUtil.e("download failed: " + argUrl + " " + e);
            // Removes whatever was written; the message falls back to the exception's text when it
            // has none.
            partFile.delete();
            postFailure(argListener, argUrl, argDownloadId, ERROR_IO,
                    e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            // out is already null after a successful close, so only a failed write closes it here.
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Each report is its own posted runnable, so the main thread receives them in the order
     * posted.
     */
    private void postProgress(final IDownloadCallbackListener argListener, final String argUrl, final long argDownloadId,
                              final int argDone, final int argTotal, final int argPercent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (argListener != null) {
                    argListener.onDownloadSizeChange(argUrl, argDownloadId, argDone, argTotal, argPercent);
                }
            }
        });
    }

    private void postFailure(final IDownloadCallbackListener argListener, final String argUrl, final long argDownloadId,
                             final int argErrorCode, final String argMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (argListener != null) {
                    argListener.onDownloadFailure(argUrl, argDownloadId, argErrorCode, argMessage);
                }
            }
        });
    }

    private static void closeQuietly(java.io.Closeable argCloseable) {
        if (argCloseable != null) {
            try {
                argCloseable.close();
            } catch (IOException e) {
                // Nothing left to do.
            }
        }
    }
}
