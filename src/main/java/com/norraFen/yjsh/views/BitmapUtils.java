package com.norraFen.yjsh.views;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the views.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to argNewWidth pixels wide, keeping its aspect ratio. A null bitmap or a
     * width below 1 gives the bitmap back unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap argBitmap, int argNewWidth) {
        if (argBitmap == null || argNewWidth < 1 || argBitmap.getWidth() < 1) {
            return argBitmap;
        }
        int newHeight = Math.max(1, Math.round(argBitmap.getHeight() * (float) argNewWidth / argBitmap.getWidth()));
        return Bitmap.createScaledBitmap(argBitmap, argNewWidth, newHeight, true);
    }
}
