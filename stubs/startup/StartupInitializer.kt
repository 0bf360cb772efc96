// Stand-in for EmojiCompat's MetadataRepoLoader (named startup.StartupInitializer and fonts.MetadataLoader in the tree): starts loading the emoji metadata.
package startup

import app.core2.InitializationParams

interface StartupInitializer {
    fun startInitialization(initParams: InitializationParams)

    /** The same start under the name the font loader's callers use. */
    fun load(callback: InitializationParams) = startInitialization(callback)
}
