// Stand-in for Glide's RequestManager (obfuscated com.bumptech.glide.l_2): i = the lifecycle it listens to.
package com.bumptech.glide

class l_2(@JvmField val i: Lifecycle) {
    /** Glide's Lifecycle: c adds a listener. */
    interface Lifecycle {
        fun c(listener: Any)
    }
}
