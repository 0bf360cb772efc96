// Stand-in for CameraX's image-capture request: the requested size option and the output config.
package imaging

import media.SizeOption

class ImageRequest(@JvmField val option: SizeOption, @JvmField val outputConfig: Any?)
