// Stand-in for CameraX's Config.Option (a typed key of a config bundle).
package options

class Option<T>(val id: String)
