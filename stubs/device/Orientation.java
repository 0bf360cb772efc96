// Stand-in for Flutter's PlatformChannel.DeviceOrientation (named device.Orientation in the tree).
package device;

public enum Orientation {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
