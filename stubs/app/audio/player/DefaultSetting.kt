// Stand-in name for camera_android_camerax's Pigeon codec (named app.audio.player.DefaultSetting in the tree; alias of app.codec.DefaultCodec).
package app.audio.player

typealias DefaultSetting = app.codec.DefaultCodec
