// Stand-in for the Sketch library's RoundRectImageShaper: rounds the corners of the shown image at
// draw time.
package me.panpf.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

public class RoundRectImageShaper {
    private final float[] radii;

    public RoundRectImageShaper(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
    }

    /** The outline to clip the image to for the given bounds. */
    public Path getPath(RectF bounds) {
        Path path = new Path();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        return path;
    }
}
