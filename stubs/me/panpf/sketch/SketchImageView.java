// Stand-in for the Sketch library's SketchImageView: an ImageView that loads http(s) URLs, local
// files, content:// and drawable:// uris off the main thread, decodes them with BitmapFactory,
// applies the options (resize, circle crop, rounded corners) and reports to a DisplayListener.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.Resize;

public class SketchImageView extends ImageView {
    private static final String TAG = "SketchImageView";
    private static final String DRAWABLE_SCHEME = "drawable://";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sketch-load");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DisplayOptions options = new DisplayOptions();
    private final RectF shapeBounds = new RectF();
    private DisplayListener displayListener;
    /** Bumped by every display call; a result whose id is no longer current is dropped. */
    private int requestId;
    private boolean loading;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void displayResourceImage(int resId) {
        startRequest();
        showResource(resId);
    }

    /**
     * Each call downloads or reads and decodes again, because this stub keeps no memory or disk
     * cache, unlike Sketch, which caches both by default.
     */
    public void displayImage(final String uri) {
        final int id = startRequest();
        if (uri != null && uri.startsWith(DRAWABLE_SCHEME)) {
            try {
                showResource(Integer.parseInt(uri.substring(DRAWABLE_SCHEME.length())));
            } catch (NumberFormatException e) {
                onError(ErrorCause.URI_INVALID);
            }
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            onError(ErrorCause.URI_INVALID);
            return;
        }
        loading = true;
        final Resize resize = options.getResize();
        final CircleImageProcessor processor = options.getProcessor();
        final int maxSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
                byte[] data = null;
                ErrorCause error = null;
                try {
                    data = remote ? download(uri) : readLocal(uri);
                } catch (IOException e) {
                    Log.e(TAG, "load " + uri + " failed: " + e);
                    error = remote ? ErrorCause.DOWNLOAD_EXCEPTION : ErrorCause.READ_EXCEPTION;
                }
                Bitmap bitmap = null;
                ImageAttrs attrs = null;
                if (data != null) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                    attrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight);
                    bitmap = decode(data, bounds, resize, maxSize);
                    if (bitmap == null) {
                        error = ErrorCause.DECODE_FAIL;
                    } else if (processor != null) {
                        bitmap = processor.process(bitmap);
                    }
                }
                final Bitmap result = bitmap;
                final ImageAttrs resultAttrs = attrs;
                final ErrorCause resultError = error;
                final ImageFrom from = remote ? ImageFrom.NETWORK : ImageFrom.LOCAL;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != requestId) {
                            return;
                        }
                        loading = false;
                        if (result == null) {
                            onError(resultError);
                        } else {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), result);
                            setImageDrawable(drawable);
                            if (displayListener != null) {
                                displayListener.onCompleted(drawable, from, resultAttrs);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Starts a new request: a request still loading is reported as replaced. */
    private int startRequest() {
        requestId++;
        if (loading) {
            loading = false;
            if (displayListener != null) {
                displayListener.onCanceled(CancelCause.BE_REPLACED);
            }
        }
        if (displayListener != null) {
            displayListener.onStarted();
        }
        return requestId;
    }

    /** Resources are small and packaged, so they are shown at once on the calling thread. */
    private void showResource(int resId) {
        Drawable drawable;
        ImageAttrs attrs;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                // The mime type is fixed at image/png for any bitmap resource, while Sketch
                // reports the type it reads from the image itself.
                attrs = new ImageAttrs("image/png", bitmap.getWidth(), bitmap.getHeight());
                if (options.getProcessor() != null) {
                    bitmap = options.getProcessor().process(bitmap);
                }
                drawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                // Not a bitmap (e.g. a shape or vector): shown as it is, drawn round if asked.
                drawable = getResources().getDrawable(resId, getContext().getTheme());
                attrs = new ImageAttrs(null, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (options.getProcessor() != null) {
                    drawable = new BitmapDrawable(getResources(), options.getProcessor().process(toBitmap(drawable)));
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "resource " + resId + " failed: " + e);
            onError(ErrorCause.URI_INVALID);
            return;
        }
        setImageDrawable(drawable);
        if (displayListener != null) {
            displayListener.onCompleted(drawable, ImageFrom.LOCAL, attrs);
        }
    }

    /** A failed load shows no loaded picture: the one shown before (e.g. in a recycled row) goes. */
    private void onError(ErrorCause cause) {
        // Sketch can show an error image set in its display options, but these options have no
        // error image, so the view is only cleared.
        setImageDrawable(null);
        if (displayListener != null) {
            displayListener.onError(cause);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private byte[] readLocal(String uri) throws IOException {
        if (uri.startsWith("content://")) {
            InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            return readAll(in);
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        return readAll(new FileInputStream(path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes with a sample size that keeps the image at least as large as the resize (or within
     * maxSize without one), then scales to the resize: CENTER_CROP fills and crops the middle,
     * other scale types fit inside.
     */
    private static Bitmap decode(byte[] data, BitmapFactory.Options bounds, Resize resize, int maxSize) {
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (resize != null && resize.getWidth() > 0 && resize.getHeight() > 0) {
            while (bounds.outWidth / (sample * 2) >= resize.getWidth() && bounds.outHeight / (sample * 2) >= resize.getHeight()) {
                sample *= 2;
            }
        } else {
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null || resize == null || resize.getWidth() <= 0 || resize.getHeight() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (resize.getScaleType() == ScaleType.CENTER_CROP) {
            float scale = Math.max(resize.getWidth() / (float) width, resize.getHeight() / (float) height);
            int cropWidth = Math.min(width, Math.round(resize.getWidth() / scale));
            int cropHeight = Math.min(height, Math.round(resize.getHeight() / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            return Bitmap.createScaledBitmap(cropped, resize.getWidth(), resize.getHeight(), true);
        }
        float scale = Math.min(resize.getWidth() / (float) width, resize.getHeight() / (float) height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (options.getShaper() == null) {
            super.onDraw(canvas);
            return;
        }
        shapeBounds.set(0, 0, getWidth(), getHeight());
        int save = canvas.save();
        canvas.clipPath(options.getShaper().getPath(shapeBounds));
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
