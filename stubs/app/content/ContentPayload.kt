// Stand-in for AndroidX core's ContentInfoCompat, its API 31 compat wrapper, builder interface and Api31Impl (named ContentPayload, PlatformContentPayload, ContentPayloadBuilder, ContentInfoApi).
package app.content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class PlatformContentPayload(val info: ContentInfo)

class ContentPayload(val compat: PlatformContentPayload)

interface ContentPayloadBuilder {
    fun build(): ContentPayload

    fun setFlags(flags: Int)

    fun setUri(uri: Uri)

    fun setExtras(bundle: Bundle?)
}

object ContentInfoApi {
    @JvmStatic
    fun newBuilder(data: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(data, source)

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
