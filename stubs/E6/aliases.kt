// Stand-in for camera_android_camerax's Pigeon codec under its obfuscated name E6.p_2 (the fuller one is app.codec.DefaultCodec).
package E6

typealias p_2 = app.codec.DefaultCodec
