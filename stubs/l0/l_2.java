// Stand-in for CameraX's EncoderCallback (obfuscated l0.l_2): a = encode started, b = encoded data, c = encode error, d = encode stopped, e = encode paused.
package l0;

public interface l_2 {
    void a();

    void b(h_2 data);

    void c(Throwable error);

    void d();

    void e();
}
