// Stand-in for Media3's HttpDataSource.InvalidResponseCodeException (named datasource.BadResponseCodeException in the tree): an HTTP status outside 2xx.
package datasource

class BadResponseCodeException(@JvmField val responseCode: Int) : o3.j_2(null, 2004)
