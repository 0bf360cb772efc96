// Stand-in for a library's supplied configuration (named engine.EngineConfigTask in the tree): what a supplier hands to the instance it builds.
package engine

open class EngineConfigTask
