// Stand-in for Media3's ParsableByteArray under the name media.CompletionCallback (a subtype of mediautil.CompletionCallback, so Java sees it).
package media

class CompletionCallback(size: Int) : mediautil.CompletionCallback(size)
