// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig: the config and its metadata loader.
package fonts

import startup.StartupInitializer

class FontConfig(@JvmField val metadataLoader: StartupInitializer)
