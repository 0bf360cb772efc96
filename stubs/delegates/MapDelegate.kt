// Stand-in for Maps' LifecycleDelegate (named delegates.MapDelegate in the tree).
package delegates

interface MapDelegate
