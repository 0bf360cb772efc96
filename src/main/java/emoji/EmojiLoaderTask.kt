package emoji

/** EmojiCompat's background loader is ShareFileProcessor's startInitialization role. */
typealias EmojiLoaderTask = flutter.imagepicker.ShareFileProcessor
