// Stand-in for Media3's ParserException (named app.mediaformat.ParseFailure).
package app.mediaformat

import java.io.IOException

class ParseFailure(message: String?, cause: Throwable?, @JvmField val contentIsMalformed: Boolean, @JvmField val dataType: Int) :
    IOException(message, cause) {
    companion object {
        @JvmStatic
        fun malformedManifest(message: String?, cause: Throwable?): ParseFailure = ParseFailure(message, cause, true, 4)
    }
}
