// Stand-in for CameraX's ListFuture (named futures.FutureList in the tree): the completer its result goes to, set once.
package futures

import completers.ResultCompleter

class FutureList {
    @JvmField var completer: ResultCompleter? = null
}
