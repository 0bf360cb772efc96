// Stand-in name for EmojiCompat's MetadataRepoLoaderCallback (named util.LoadCallback in the tree).
package util

typealias LoadCallback = app.core2.InitializationParams
