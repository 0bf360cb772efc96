// Stand-in for EmojiCompat's MetadataRepoLoaderCallback (named app.core2.InitializationParams in the tree).
package app.core2

abstract class InitializationParams {
    abstract fun onLoaded(metadata: Any)

    abstract fun onFailed(error: Throwable?)
}
