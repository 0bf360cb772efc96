// Stand-in for Media3's ParserException (named parsing.MalformedDataException in the tree); the same class as app.mediaformat.ParseFailure.
package parsing

typealias MalformedDataException = app.mediaformat.ParseFailure
