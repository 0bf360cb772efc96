// Stand-in for camera_android_camerax's Pigeon codec (named app.codec.DefaultCodec in the tree; the int picks the generated codec, 4 = CameraX library).
package app.codec

import io.flutter.plugin.common.StandardMessageCodec

class DefaultCodec(@JvmField val kind: Int) : StandardMessageCodec()
