// Stand-in for the Sketch library's DisplayOptions: per-view settings applied to each display request.
package me.panpf.sketch.request;

import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.shaper.RoundRectImageShaper;

/**
 * Sketch's DisplayOptions also carries loading and error images and cache settings, which are
 * absent here.
 */
public class DisplayOptions {
    private CircleImageProcessor processor;
    private RoundRectImageShaper shaper;
    private Resize resize;

    public DisplayOptions setProcessor(CircleImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public CircleImageProcessor getProcessor() {
        return processor;
    }

    public DisplayOptions setShaper(RoundRectImageShaper shaper) {
        this.shaper = shaper;
        return this;
    }

    public RoundRectImageShaper getShaper() {
        return shaper;
    }

    public DisplayOptions setResize(Resize resize) {
        this.resize = resize;
        return this;
    }

    public Resize getResize() {
        return resize;
    }
}
