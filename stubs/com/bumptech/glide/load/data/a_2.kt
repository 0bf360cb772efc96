// Stand-in for Glide's local Uri fetchers (obfuscated com.bumptech.glide.load.data.a_2; kind picks the
// file-descriptor or stream fetcher): the content resolver and the Uri it reads.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

class a_2(@JvmField val a: ContentResolver, @JvmField val b: Uri, @JvmField val c: Int) : e_2
