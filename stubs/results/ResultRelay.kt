// Stand-in for a library's result relay (named results.ResultRelay in the tree): results go to its sink.
package results

class ResultRelay(@JvmField val sink: java.util.function.Consumer<Any?>)
