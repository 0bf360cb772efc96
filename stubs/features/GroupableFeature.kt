// Stand-in for CameraX's GroupableFeature (named features.GroupableFeature): a feature and the use case kinds of which it needs one.
package features

import featuregroups.FeatureGroupUseCaseType

open class GroupableFeature(
    @JvmField val name: String,
    @JvmField val requiredUseCaseTypes: Set<FeatureGroupUseCaseType> = emptySet()
) {
    override fun toString() = name
}
