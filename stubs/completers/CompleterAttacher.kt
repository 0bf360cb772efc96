// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver as named in completers (attach takes the completer).
package completers

interface CompleterAttacher {
    fun attach(completer: ResultCompleter): Any
}
