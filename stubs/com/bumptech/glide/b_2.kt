// Stand-in for Glide's Glide instance (obfuscated com.bumptech.glide.b_2).
package com.bumptech.glide

class b_2
