/*
 * Pairs a request with its owner's instance, cast to FlashWorkaround at construction; an instance
 * of any other type throws ClassCastException there.
 */
package app.bridge;

import app.plugin2.FlashWorkaround;

public final class SurfaceBinding {
    public final FlashWorkaround surface;
    public final CompressionConfig request;

    public SurfaceBinding(CompressionConfig surfaceRequest) {
        this.surface = (FlashWorkaround) surfaceRequest.owner.instance;
        this.request = surfaceRequest;
    }
}
