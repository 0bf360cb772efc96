// Stand-in for Compose's MutableVector (named app.collections.GrowableList in the tree): a list entries are appended to.
package app.collections

class GrowableList : ArrayList<Any?>()
