package app.vpn

/** A native method of the WireGuard backend as found by reflection: name, parameter and return type names, static or not. */
data class NativeSignature(
    val name: String,
    val parameterTypes: List<String>,
    val returnType: String,
    val isStatic: Boolean,
)
