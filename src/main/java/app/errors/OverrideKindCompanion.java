package app.errors;

/** Media3 SimpleDecoder's decode thread: decodes until decodeNext reports the end. */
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
