// Stand-in for CameraX's per-camera surface combination support (named app.camera.CameraSession in the tree): the camera's characteristics.
package app.camera

class CameraSession(@JvmField val characteristics: CameraCharacteristicsCompat) {
    /**
     * The suggested stream specs for the new use case configs: each config gets the first of its
     * supported sizes (CameraX lists them largest first); attached surfaces keep theirs.
     */
    fun resolve(mode: EndpointKind, attached: List<*>, supportedSizes: HashMap<*, *>, newConfigs: ArrayList<*>, extra: ArrayList<*>): Pair<Map<Any?, Any?>, Map<Any?, Any?>> {
        val specs = LinkedHashMap<Any?, Any?>()
        for (config in newConfigs) {
            val sizes = supportedSizes[config] as? List<*> ?: continue
            specs[config] = sizes.firstOrNull() ?: throw IllegalArgumentException("No supported surface combination is found for camera mode ${mode.mode}")
        }
        return Pair(specs, attached.associateWith { it })
    }
}
