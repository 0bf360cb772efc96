// Stand-in for background_downloader's directory picker state (named app.picker.DirectoryPicker).
package app.picker

import io.flutter.plugin.common.MethodChannel

object DirectoryPicker {
    @JvmField var pendingResult: MethodChannel.Result? = null
    @JvmField var persistPermission: Boolean = false
}
