// Stand-in for CameraX's EncoderImpl.SurfaceInput (obfuscated l0.u_2): a = set whether input is active.
package l0;

public interface u_2 {
    void a(boolean active);
}
