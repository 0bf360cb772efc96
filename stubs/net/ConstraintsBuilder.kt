// Stand-in for AndroidX work's NetworkRequestCompat under the tree's net.* name (alias of network.NetworkRequestHolder).
package net

typealias ConstraintsBuilder = network.NetworkRequestHolder
