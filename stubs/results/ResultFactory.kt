// Stand-in for a library's result producer (named results.ResultFactory in the tree): results go to its sink.
package results

class ResultFactory(@JvmField val sink: java.util.function.Consumer<Any?>)
