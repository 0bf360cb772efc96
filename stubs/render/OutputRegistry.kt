// Stand-in for CameraX's surface processor node outputs: keeps each attached output with its entry.
package render

import preview.SurfaceOutput

class OutputRegistry {
    @JvmField val outputs = LinkedHashMap<SurfaceOutput, Map.Entry<*, *>>()

    fun attach(output: SurfaceOutput, entry: Map.Entry<*, *>) {
        outputs[output] = entry
    }
}
