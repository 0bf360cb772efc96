// Stand-in for CameraX's ConfigPair (named streamspec.ConfigPair in the tree): a use case's extended and default configs.
package streamspec

import usecase.UseCaseConfig

class ConfigPair(val extendedConfig: UseCaseConfig?, val defaultConfig: UseCaseConfig?)
