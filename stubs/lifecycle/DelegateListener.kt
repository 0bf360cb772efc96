// Stand-in for Maps' OnDelegateCreatedListener (named lifecycle.DelegateListener in the tree); the tree's listener takes the delegate in onScroll.
package lifecycle

interface DelegateListener
