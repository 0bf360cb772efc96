// Stand-in for CameraX's CaptureConfig.Builder (named app.camera.StartServiceCallbackBuilder in the tree): collects a template, surfaces and options.
package app.camera

import capture.StartServiceCallback
import options.Config
import options.MutableOptions
import options.Option
import options.Options
import surface.SharedSurface

class StartServiceCallbackBuilder {
    @JvmField var templateType = -1
    private val surfaces = LinkedHashSet<SharedSurface>()
    private val options = MutableOptions.create()

    fun addSurface(surface: SharedSurface) {
        surfaces.add(surface)
    }

    @Suppress("UNCHECKED_CAST")
    fun addOptions(config: Config) {
        for (option in config.listOptions()) {
            options.insert(option as Option<Any?>, config.retrieve(option))
        }
    }

    fun build(): StartServiceCallback = StartServiceCallback(templateType, ArrayList(surfaces), Options.from(options))
}
