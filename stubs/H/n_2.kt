// Stand-in for CameraX's OperationCanceledException (obfuscated H.n_2).
package H

open class n_2(message: String?) : Exception(message)
