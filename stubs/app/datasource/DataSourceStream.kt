// Stand-in for Media3's DataSourceInputStream (named app.datasource.DataSourceStream): reads a data source as a stream.
package app.datasource

import java.io.InputStream

abstract class DataSourceStream : InputStream()
