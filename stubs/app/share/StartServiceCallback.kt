// Stand-in for a generated factory of the transport runtime (named app.share.StartServiceCallback in the tree): the five providers it is made from and its kind.
package app.share

class StartServiceCallback(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int)
