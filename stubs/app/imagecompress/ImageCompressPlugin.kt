// Stand-in for flutter_image_compress's plugin class: its showLog switch, set from Dart.
package app.imagecompress

class ImageCompressPlugin {
    companion object {
        @JvmField var showLog = false
    }
}
