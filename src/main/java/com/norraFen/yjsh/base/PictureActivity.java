/*
 * Lets a title screen take one picture from the gallery or the camera and pass it on as a
 * LocalMedia. gallery() or camera() starts a picker under its own request code; camera() first
 * asks for the camera permission and, once it is granted, runs again from
 * onRequestPermissionsResult. onActivityResult turns each answer into a plain file and hands it to
 * handlePicture, which decodes it scaled and upright, writes the compressed and the square copies
 * and calls onImageSelect. cameraFilePath is the only state between starting the camera and its
 * result, so it is saved and restored with the instance state.
 */
package com.norraFen.yjsh.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;
import com.norraFen.yjsh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * A title screen that can take one picture from the gallery or the camera through Android's own
 * picker intents. The picture is copied into the app, a compressed copy and a square cut copy are
 * written beside it, and onImageSelect() receives them as a LocalMedia (path, compressPath,
 * cutPath).
 */
public abstract class PictureActivity extends TitleActivity {
    /**
     * Each flow has its own request code, so onActivityResult and onRequestPermissionsResult can
     * tell whose answer arrived.
     */
    protected static final int REQUEST_CODE_GALLERY = 0x2101;
    protected static final int REQUEST_CODE_CAMERA = 0x2102;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 0x2103;

    /**
     * getUriForFile in camera() resolves the shared camera file through the FileProvider
     * registered under this authority.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.norraFen.yjsh.fileprovider";
    /**
     * Bundle key that keeps cameraFilePath while the screen is destroyed and rebuilt with the
     * camera app in front.
     */
    private static final String KEY_CAMERA_PATH = "picture_camera_path";
    /** Longest side of the compressed copy, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    /**
     * JPEG quality, from 0 to 100, of the compressed copy; the cut copy is written at 90 in
     * handlePicture.
     */
    private static final int COMPRESS_QUALITY = 80;
    /** Side of the square cut copy, in pixels. */
    private static final int CUT_SIDE = 400;

    /** The file the camera writes into, kept across a recreation of the screen. */
    private String cameraFilePath;

    /**
     * Receives the picked picture: one LocalMedia with path, compressPath and cutPath set.
     */
    protected abstract void onImageSelect(List<LocalMedia> selectList);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so the path is already set while the base class builds
        // the screen; with no saved state the field stays null.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; a screen rebuilt with no camera shot pending then reads back null.
        outState.putString(KEY_CAMERA_PATH, cameraFilePath);
    }

    /**
     * Opens the gallery (ACTION_PICK on the images, or ACTION_GET_CONTENT image/* when nothing
     * answers ACTION_PICK).
     */
    protected void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // When no app answers ACTION_PICK, the fallback asks any document provider for an openable
        // image.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        // The fallback intent is not checked, so a device with no picker at all ends in
        // ActivityNotFoundException and a toast.
        try {
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.base_no_picture_app);
        }
    }

    /**
     * Opens the camera (ACTION_IMAGE_CAPTURE) writing into a file of the app shared through the
     * FileProvider; asks for the camera permission first when it is missing.
     */
    protected void camera() {
        // Without the permission the method stops here and no file is created; the grant result
        // calls camera() again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // serve instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // mkdirs is tried only when the folder is missing; a failure ends the flow before any path
        // is stored.
        if (!dir.exists() && !dir.mkdirs()) {
            showToast(R.string.base_picture_read_fail);
            return;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // Stored before the launch because the camera's answer carries no path; onActivityResult
        // finds the shot through this field.
        cameraFilePath = file.getAbsolutePath();
        // The camera app gets a content URI instead of a raw path, and the grant flags give it the
        // right to write into it.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.base_no_picture_app);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission code is handled here. An empty grantResults, as when the
        // request is interrupted, counts as denied.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera();
            } else {
                showToast(R.string.base_camera_permission_denied);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends quietly, with no toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // A gallery answer carries the picked picture's URI in the intent data; without it
                // there is nothing to read.
                if (data == null || data.getData() == null) {
                    showToast(R.string.base_picture_read_fail);
                    return;
                }
                File picked = copyToPictureDir(data.getData());
                if (picked == null) {
                    showToast(R.string.base_picture_read_fail);
                    return;
                }
                handlePicture(picked);
                break;
            case REQUEST_CODE_CAMERA:
                // A null path means this screen started no camera shot, so the result is ignored.
                if (cameraFilePath == null) {
                    return;
                }
                File taken = new File(cameraFilePath);
                // The camera may answer RESULT_OK without writing, leaving the file missing or
                // empty.
                if (!taken.exists() || taken.length() == 0) {
                    showToast(R.string.base_picture_read_fail);
                    return;
                }
                handlePicture(taken);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the compressed and the cut copy of the picture and hands all three paths to
     * onImageSelect().
     */
    private void handlePicture(File argFile) {
        Bitmap bitmap = decodeScaled(argFile.getAbsolutePath(), COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            showToast(R.string.base_picture_read_fail);
            return;
        }
        File dir = getPictureDir();
        // One timestamp names both copies, so a compress_ and a cut_ file can be matched.
        String stamp = String.valueOf(System.currentTimeMillis());
        File compressFile = new File(dir, "compress_" + stamp + ".jpg");
        File cutFile = new File(dir, "cut_" + stamp + ".jpg");
        // Cut from the already scaled and upright bitmap: a 4000x3000 photo becomes 1280x960, then
        // a 960 square from x 160, scaled to 400.
        Bitmap cut = cutSquare(bitmap, CUT_SIDE);
        // If the compressed copy fails, the cut copy is never written, because || stops at the
        // first failure.
        if (!writeJpeg(bitmap, compressFile, COMPRESS_QUALITY) || !writeJpeg(cut, cutFile, 90)) {
            showToast(R.string.base_picture_read_fail);
            return;
        }
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(argFile.getAbsolutePath());
        localMedia.setCompressPath(compressFile.getAbsolutePath());
        localMedia.setCutPath(cutFile.getAbsolutePath());
        // These flags tell readers of the LocalMedia that compressPath and cutPath are filled.
        localMedia.setCompressed(true);
        localMedia.setCut(true);
        List<LocalMedia> selectList = new ArrayList<>();
        selectList.add(localMedia);
        onImageSelect(selectList);
    }

    private File getPictureDir() {
        // All copies live under the app's cache folder, in a "picture" subfolder.
        File dir = new File(getCacheDir(), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the picked content into the app's picture folder, so later steps work on a plain
     * file whatever the picker returned.
     */
    private File copyToPictureDir(Uri argUri) {
        // Named .jpg whatever the source format; BitmapFactory later reads the content, not the
        // extension.
        File target = new File(getPictureDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            // file: URIs are read straight from disk; any other scheme goes through the
            // ContentResolver, whose openInputStream may return null.
            if ("file".equals(argUri.getScheme())) {
                in = new FileInputStream(new File(argUri.getPath()));
            } else {
                in = getContentResolver().openInputStream(argUri);
            }
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return target;
        } catch (IOException | SecurityException e) {
            LogUtil.e("picture copy failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Decodes the file with its longest side at most argMaxSide, turned upright by its EXIF
     * orientation.
     */
    private static Bitmap decodeScaled(String argPath, int argMaxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode fills outWidth and outHeight without allocating pixels; an unreadable
        // file leaves them at -1, the loop below does not run, and the full decode returns null.
        BitmapFactory.decodeFile(argPath, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // Halves until the longest side is at most twice argMaxSide: 4000 px with 1280 gives
        // sample 2, decoding about 2000 px.
        while (longest / sample > argMaxSide * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(argPath, options);
        if (bitmap == null) {
            return null;
        }
        // The final exact scale brings the decoded side down to argMaxSide: 1280 / 2000 gives
        // 0.64; pictures already smaller keep their size.
        float scale = Math.min(1f, (float) argMaxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = readRotation(argPath);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        // With neither scaling nor rotation needed, the decoded bitmap is returned as it is.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readRotation(String argPath) {
        try {
            ExifInterface exif = new ExifInterface(argPath);
            // Only the three plain rotations are turned; mirrored or missing orientations count as
            // upright.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF data counts as upright.
            return 0;
        }
    }

    /**
     * The centre square of the bitmap, scaled down to argSide when larger.
     */
    private static Bitmap cutSquare(Bitmap argBitmap, int argSide) {
        // The shorter side sets the square; for a 960x1280 portrait, side 960, x 0 and y 160.
        int side = Math.min(argBitmap.getWidth(), argBitmap.getHeight());
        int x = (argBitmap.getWidth() - side) / 2;
        int y = (argBitmap.getHeight() - side) / 2;
        Matrix matrix = new Matrix();
        // A square no larger than argSide keeps its size; larger ones shrink to exactly argSide.
        if (side > argSide) {
            float scale = (float) argSide / side;
            matrix.postScale(scale, scale);
        }
        return Bitmap.createBitmap(argBitmap, x, y, side, side, matrix, true);
    }

    private static boolean writeJpeg(Bitmap argBitmap, File argFile, int argQuality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(argFile);
            // compress reports whether encoding succeeded; the flush makes sure the bytes reach
            // the file before it is closed.
            boolean ok = argBitmap.compress(Bitmap.CompressFormat.JPEG, argQuality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            LogUtil.e("picture write failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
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
