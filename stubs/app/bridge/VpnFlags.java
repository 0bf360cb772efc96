// Stand-in for the companion object of the CameraX plugin's Pigeon VideoQuality enum (named app.bridge.VpnFlags in the tree).
package app.bridge;

public final class VpnFlags {
}
