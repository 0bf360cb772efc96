// Stand-in for CameraX's SessionConfig (named sessions.SessionConfig): the use cases and the required and preferred features.
package sessions

import features.GroupableFeature

class SessionConfig(
    @JvmField val useCases: List<Any>,
    @JvmField val requiredFeatures: Set<GroupableFeature> = emptySet(),
    @JvmField val preferredFeatures: List<GroupableFeature> = emptyList()
)
