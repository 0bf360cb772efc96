// Stand-in for CameraX's FeatureGroupResolutionResult cases (in package featureresults).
package featureresults

import featuregroups.ResolvedFeatureGroup
import features.GroupableFeature

class FeatureGroupSupported(@JvmField val resolvedFeatureGroup: ResolvedFeatureGroup)

object FeatureGroupUnsupported

class UnsupportedUseCase(@JvmField val useCase: Any)

class UseCaseMissing(@JvmField val requiredUseCases: String, @JvmField val feature: GroupableFeature) {
    override fun toString() = "UseCaseMissing(requiredUseCases=$requiredUseCases, feature=$feature)"
}
