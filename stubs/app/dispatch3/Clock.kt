// Stand-in for Flutter's VsyncWaiter frame callback on API 33+ (named app.dispatch3.Clock in the tree): keeps the last frame's vsync data.
package app.dispatch3

import android.view.Choreographer
import androidx.annotation.RequiresApi

@RequiresApi(33)
class Clock(@JvmField val choreographer: Choreographer) : Choreographer.VsyncCallback {
    @Volatile @JvmField var lastFrame: Choreographer.FrameData? = null

    override fun onVsync(data: Choreographer.FrameData) {
        lastFrame = data
    }
}
