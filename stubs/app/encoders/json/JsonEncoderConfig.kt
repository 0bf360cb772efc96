// Stand-in for Firebase encoders' JsonDataEncoderBuilder configuration (named app.encoders.json.JsonEncoderConfig in the tree).
package app.encoders.json

class JsonEncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, Any?>,
    @JvmField val valueEncoders: Map<Class<*>, Any?>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean,
)
