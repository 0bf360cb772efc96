// Stand-in for Glide's DataFetcher (obfuscated com.bumptech.glide.load.data.e_2).
package com.bumptech.glide.load.data

interface e_2
