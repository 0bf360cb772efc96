// Stand-in for kotlinx.coroutines' internal NULL symbol (named symbols.Sentinels in the tree).
package symbols

object Sentinels {
    @JvmField val NULL = Any()
}
