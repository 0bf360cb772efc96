// Stand-in for AndroidX work's Operation.State (named app.core2.WorkState in the tree): the base of in-progress, success and failure.
package app.core2

abstract class WorkState
