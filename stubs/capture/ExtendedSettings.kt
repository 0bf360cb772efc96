// Stand-in for the camera config's own UseCaseConfigFactory (named capture.ExtendedSettings in the tree): extra use case configs by capture type; DEFAULT has none.
package capture

import platform.ConfigFactory
import usecase.UseCaseConfig

open class ExtendedSettings(private val configs: Map<Int, UseCaseConfig>) : ConfigFactory {
    override fun getConfig(captureType: Int): UseCaseConfig? = configs[captureType]

    companion object {
        @JvmField
        val DEFAULT = ExtendedSettings(emptyMap())
    }
}
