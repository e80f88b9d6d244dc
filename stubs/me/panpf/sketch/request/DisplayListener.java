// Stand-in for the Sketch library's DisplayListener: progress of one display request, reported on
// the main thread.
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import me.panpf.sketch.decode.ImageAttrs;

public interface DisplayListener {
    void onStarted();

    void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs);

    void onError(@NonNull ErrorCause errorCause);

    void onCanceled(@NonNull CancelCause cancelCause);
}
