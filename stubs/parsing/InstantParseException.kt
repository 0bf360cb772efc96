// Stand-in for the date-time library's format exception (named parsing.InstantParseException in the tree).
package parsing

class InstantParseException(message: String) : IllegalArgumentException(message)
