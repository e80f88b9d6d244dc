// Stand-in for the Sketch library's ImageFrom: where a displayed image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    LOCAL
}
