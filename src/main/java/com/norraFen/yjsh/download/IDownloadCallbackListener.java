package com.norraFen.yjsh.download;

/**
 * What DownloadsManager reports about one download, always on the main thread.
 */
public interface IDownloadCallbackListener {

    /**
     * The download changed state; DownloadsManager.STATUS_START (0) when it starts.
     */
    void onStatusChange(String argUrl, long argDownloadId, int argStatusCode);

    /**
     * Bytes so far, total bytes (-1 when the server does not say) and the percentage done.
     */
    void onDownloadSizeChange(String argUrl, long argDownloadId, int argDoneSize, int argTotalSize, int argPercent);

    void onDownloadSuccess(String argUrl, long argDownloadId, String argFilePath);

    /**
     * argErrorCode is the HTTP status of a refused request, or DownloadsManager.ERROR_IO when the
     * transfer failed.
     */
    void onDownloadFailure(String argUrl, long argDownloadId, int argErrorCode, String argErrorMessage);
}
