package app.loading

/**
 * A page's document bookkeeping: generation counts documents (and disposal), current is the
 * document now loading, currentOrigin supplies the origin of the shown page.
 */
class LoadState {
    var currentOrigin: Any? = null
    var disposed = false
    var generation = 0
    var current: Any? = null
}
