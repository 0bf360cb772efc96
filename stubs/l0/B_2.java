// Stand-in for CameraX's VideoTimebaseConverter (obfuscated l0.B_2): e = time provider, i = reported timebase,
// v = inconsistent-timebase quirk, w = detected timebase, d = realtime-to-uptime offset (-1 until measured).
package l0;

public class B_2 {
    public Object e;
    public Object i;
    public Object v;
    public Object w;
    public long d = -1L;

    public B_2(C_2 timeProvider, Object reportedTimebase, Object quirk) {
        e = timeProvider;
        i = reportedTimebase;
        v = quirk;
    }
}
