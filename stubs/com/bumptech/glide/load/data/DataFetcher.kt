// Stand-in name for Glide's DataFetcher<T> under its plain name (alias of the obfuscated com.bumptech.glide.load.data.e_2).
@file:Suppress("UNUSED_TYPEALIAS_PARAMETER")
package com.bumptech.glide.load.data

typealias DataFetcher<T> = e_2
