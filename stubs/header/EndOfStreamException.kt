// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException (named header.EndOfStreamException in the tree).
package header

import java.io.IOException

class EndOfStreamException : IOException("Unexpectedly reached end of a file")
