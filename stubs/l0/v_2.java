// Stand-in for CameraX's EncoderImpl.InternalState (obfuscated l0.v_2), in declaration order.
package l0;

public enum v_2 {
    CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
}
