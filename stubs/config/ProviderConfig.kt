// Stand-in for CameraX's CameraXConfig (the camera factory, surface manager and use-case config providers).
package config

import options.Option
import options.Options
import providers.ConfigFactoryProvider
import providers.FactoryProvider
import providers.ManagerProvider

/**
 * Holds only the options; CameraXConfig also has typed getters that read them.
 */
class ProviderConfig(val options: Options) {
    companion object {
        @JvmField val FACTORY_PROVIDER_OPTION = Option<FactoryProvider>("factoryProvider")
        @JvmField val MANAGER_PROVIDER_OPTION = Option<ManagerProvider>("managerProvider")
        @JvmField val CONFIG_FACTORY_PROVIDER_OPTION = Option<ConfigFactoryProvider>("configFactoryProvider")
        @JvmField val LEVEL_OPTION = Option<Int>("level")
        @JvmField val FLAG_OPTION = Option<Boolean>("flag")
    }
}
