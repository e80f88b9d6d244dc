// Stand-in for the Sketch library's Resize: the size a decoded image is scaled (and for CENTER_CROP
// cropped) to.
package me.panpf.sketch.request;

import android.widget.ImageView;

public class Resize {
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;

    public Resize(int width, int height, ImageView.ScaleType scaleType) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
