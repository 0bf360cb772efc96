// Stand-in for Glide's asset path fetchers (obfuscated com.bumptech.glide.load.data.j_2; kind picks the
// file-descriptor or stream fetcher): the asset manager and the path it opens.
package com.bumptech.glide.load.data

import android.content.res.AssetManager

class j_2(@JvmField val a: AssetManager, @JvmField val b: String, @JvmField val c: Int) : e_2
