// Stand-in for Glide's local Uri fetchers (obfuscated com.bumptech.glide.load.data.m_2; kind picks the
// file-descriptor or stream fetcher): the Uri it reads and the content resolver.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

class m_2(@JvmField val a: Int, @JvmField val b: Uri, @JvmField val c: ContentResolver) : e_2
