// Stand-in for Media3's DataSourceException (named datasource.DataSourceError in the tree); the same class as o3.j_2.
package datasource

typealias DataSourceError = o3.j_2
