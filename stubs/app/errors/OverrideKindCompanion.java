// Stand-in for Media3 SimpleDecoder's decode thread (named app.errors.OverrideKindCompanion in the tree): decodes until decodeNext reports the end.
package app.errors;

public final class OverrideKindCompanion extends Thread {
    private final SimpleDecoder decoder;

    public OverrideKindCompanion(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public void run() {
        while (decoder.decodeNext()) {
        }
    }
}
