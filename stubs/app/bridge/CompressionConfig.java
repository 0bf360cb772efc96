// Stand-in for the surface request SurfaceBinding takes (named app.bridge.CompressionConfig in the tree): owner.instance is the surface it was made for.
package app.bridge;

public final class CompressionConfig {
    public final Owner owner;

    public CompressionConfig(Object surface) {
        this.owner = new Owner(surface);
    }

    public static final class Owner {
        public final Object instance;

        public Owner(Object instance) {
            this.instance = instance;
        }
    }
}
