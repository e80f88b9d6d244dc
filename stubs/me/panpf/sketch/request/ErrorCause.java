// Stand-in for the Sketch library's ErrorCause: why a display request failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    /** Empty uri, unknown scheme or missing resource. */
    URI_INVALID,
    /** The http(s) download failed. */
    DOWNLOAD_EXCEPTION,
    /** A local file or content uri could not be read. */
    READ_EXCEPTION,
    /** The bytes are not an image BitmapFactory can decode. */
    DECODE_FAIL
}
