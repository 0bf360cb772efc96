// Stand-in for CameraX's CameraXConfig.Builder, made over an options bundle.
package builder

import options.MutableOptions

class ConfigBuilder(val options: MutableOptions)
