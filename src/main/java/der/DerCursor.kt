package der

/** A read position in DER bytes, moved forward by the reader. */
class DerCursor(var offset: Int)
