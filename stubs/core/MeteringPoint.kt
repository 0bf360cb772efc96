// Stand-in for CameraX's MeteringPoint: a normalized point (0..1) with a normalized size.
package core

class MeteringPoint(@JvmField val x: Float, @JvmField val y: Float, @JvmField val size: Float)
