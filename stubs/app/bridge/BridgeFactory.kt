// Stand-in for a generated factory of the transport runtime (named app.bridge.BridgeFactory in the tree): the provider it is made from and its kind.
package app.bridge

class BridgeFactory(val source: Any?, val kind: Int)
