// Stand-in for a generated factory of the transport runtime (named app.tunnel.TunnelHost in the tree): the provider it is made from and its kind.
package app.tunnel

class TunnelHost(val source: Any?, val kind: Int)
