// Stand-in for a CameraX encoder callback lambda (obfuscated l0.w_2): kind 0 tells the callback the encode started, kind 1 that it paused.
package l0;

public final class w_2 implements Runnable {
    private final l_2 callback;
    private final int kind;

    public w_2(l_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callback.a();
        } else if (kind == 1) {
            callback.e();
        }
    }
}
