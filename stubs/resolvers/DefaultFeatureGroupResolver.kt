// Stand-in for CameraX's DefaultFeatureGroupResolver (named resolvers.DefaultFeatureGroupResolver); with no camera device behind it, every group is supported.
package resolvers

import camerainfo.CameraInfoInternal
import featuregroups.FeatureGroupUseCaseType
import featuregroups.ResolvedFeatureGroup
import featureresults.FeatureGroupSupported
import featureresults.UseCaseMissing
import features.GroupableFeature
import sessions.SessionConfig

class DefaultFeatureGroupResolver(@JvmField val cameraInfo: CameraInfoInternal) {
    /** The required features, those already chosen and the preferred ones from index on. */
    fun resolve(sessionConfig: SessionConfig, preferred: List<GroupableFeature>, index: Int, chosen: List<GroupableFeature>): Any =
        FeatureGroupSupported(ResolvedFeatureGroup(sessionConfig.requiredFeatures.toList() + chosen + preferred.drop(index)))

    companion object {
        /** A feature needing one of some use case kinds, when none of the use cases is of them. */
        @JvmStatic
        fun findMissingUseCase(feature: GroupableFeature, useCases: List<Any>): UseCaseMissing? {
            val required = feature.requiredUseCaseTypes
            if (required.isEmpty() || useCases.any { FeatureGroupUseCaseType.from(it) in required }) return null
            return UseCaseMissing(required.joinToString(" or "), feature)
        }
    }
}
