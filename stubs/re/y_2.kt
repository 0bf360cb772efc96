// Stand-in for google_maps_flutter's Pigeon MapsCallbackApi (obfuscated re.y_2): a = binary messenger, b = channel suffix.
package re

import io.flutter.plugin.common.BinaryMessenger

class y_2(@JvmField val a: BinaryMessenger, @JvmField val b: String)
