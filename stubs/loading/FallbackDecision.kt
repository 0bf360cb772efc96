// Stand-in for Media3's LoadErrorHandlingPolicy.FallbackSelection (named loading.FallbackDecision in the tree): the fallback type and how long to exclude.
package loading

class FallbackDecision(@JvmField val type: Int, @JvmField val exclusionDurationMs: Long)
