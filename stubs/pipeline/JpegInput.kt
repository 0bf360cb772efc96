// Stand-in for CameraX's JpegBytes2Image/Image2JpegBytes.In (named pipeline.JpegInput in the tree): the packet to encode and the JPEG quality.
package pipeline

import processing.ImagePacket

class JpegInput(@JvmField val packet: ImagePacket, @JvmField val jpegQuality: Int)
