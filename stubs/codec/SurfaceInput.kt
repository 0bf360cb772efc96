// Stand-in for CameraX's EncoderImpl.SurfaceInput (named codec.SurfaceInput in the tree): the codec's input surface.
package codec

import android.view.Surface

class SurfaceInput(@JvmField val surface: Surface?)
