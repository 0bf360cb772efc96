// Stand-in for CameraX's feature group pieces (in package featuregroups): the use case kinds a feature group knows, and a resolved group.
package featuregroups

import features.GroupableFeature

enum class FeatureGroupUseCaseType {
    PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, UNDEFINED;

    companion object {
        /** The kind of a use case, by its class. */
        @JvmStatic
        fun from(useCase: Any): FeatureGroupUseCaseType = when (useCase.javaClass.simpleName) {
            "Preview" -> PREVIEW
            "ImageCapture" -> IMAGE_CAPTURE
            "VideoCapture" -> VIDEO_CAPTURE
            else -> UNDEFINED
        }
    }
}

/** The features a session runs with. */
class ResolvedFeatureGroup(@JvmField val features: List<GroupableFeature>) {
    override fun toString() = "ResolvedFeatureGroup(features=$features)"
}
