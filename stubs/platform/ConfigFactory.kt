// Stand-in for CameraX's UseCaseConfigFactory (named platform.ConfigFactory in the tree): the default config of a capture type.
package platform

import usecase.UseCaseConfig

interface ConfigFactory {
    fun getConfig(captureType: Int): UseCaseConfig?
}
