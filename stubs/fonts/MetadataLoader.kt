// Stand-in name for EmojiCompat's MetadataRepoLoader (named fonts.MetadataLoader in the tree).
package fonts

typealias MetadataLoader = startup.StartupInitializer
