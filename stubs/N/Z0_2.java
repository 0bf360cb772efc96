// Stand-in for CameraX's Timebase (obfuscated N.Z0_2).
package N;

public enum Z0_2 {
    UPTIME, REALTIME
}
