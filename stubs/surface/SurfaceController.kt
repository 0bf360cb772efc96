// Stand-in for a library surface controller (named surface.SurfaceController in the tree): update() acts on the disposed flag.
package surface

abstract class SurfaceController {
    @Volatile @JvmField var isDisposed = false
    abstract fun update()
}
