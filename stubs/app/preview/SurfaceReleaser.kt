// Stand-in for the camera plugin's surface release listener (named app.preview.SurfaceReleaser in the tree): releases the surface once the camera is done with it.
package app.preview

import android.view.Surface
import java.util.function.Consumer

class SurfaceReleaser(private val surface: Surface, private val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        surface.release()
    }
}
