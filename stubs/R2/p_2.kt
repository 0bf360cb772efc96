// Stand-in for google_maps_flutter's TileProviderController.Worker (obfuscated R2.p_2): f = the controller, a/b/c = x/y/zoom;
// the tile (or null on error) is delivered once and releases the latch.
package R2

import java.util.concurrent.CountDownLatch

class p_2(@JvmField val f: Any?, @JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int) {
    @JvmField val latch = CountDownLatch(1)
    @Volatile @JvmField var result: Any? = null

    fun d(tile: Any?) {
        result = tile
        latch.countDown()
    }

    fun e(error: Throwable) {
        result = null
        latch.countDown()
    }
}
