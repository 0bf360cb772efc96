// Stand-in for Media3 Transformer's error handler of one export: its owner (the transformer) and the encoder names used.
package transform

class ExportErrorHandler(@JvmField val owner: Owner, @JvmField val encoderNames: Pair<*, *>) {
    class Owner(@JvmField val target: Any)
}
