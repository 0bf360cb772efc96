// Stand-in for CameraX's result value (obfuscated H.J_2) passed to a CallbackToFutureAdapter completer.
package H

open class J_2
