// Stand-in for AndroidX work's NetworkRequestCompat (named network.NetworkRequestHolder in the tree): the network request a constraint names, if any.
package network

import android.net.NetworkRequest

class NetworkRequestHolder(val networkRequest: NetworkRequest?)
