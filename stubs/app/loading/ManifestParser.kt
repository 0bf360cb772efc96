// Stand-in for Media3's ParsingLoadable.Parser (named app.loading.ManifestParser).
package app.loading

import android.net.Uri
import app.datasource.DataSourceStream

interface ManifestParser {
    fun parse(uri: Uri, stream: DataSourceStream): Any
}
