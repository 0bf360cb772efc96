// Stand-in for the CameraX image source whose output config a request is made with (named imaging.ImageSource in the tree).
package imaging

class ImageSource(@JvmField var outputConfig: Any?)
