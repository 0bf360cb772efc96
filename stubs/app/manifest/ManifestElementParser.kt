// Stand-in for Media3's SsManifestParser element parser (named app.manifest.ManifestElementParser): reads the root element.
package app.manifest

import org.xmlpull.v1.XmlPullParser

class ManifestElementParser(private val baseUri: String) {
    fun parse(parser: XmlPullParser): Any {
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.START_TAG) event = parser.next()
        return StreamManifest(baseUri)
    }
}
