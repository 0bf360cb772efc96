// Stand-in for flutter_image_compress's log switch (named logging.Logger): whether failures print their stack traces.
package logging

object Logger {
    @JvmField
    var enabled = false
}
