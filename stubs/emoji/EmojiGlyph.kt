// Stand-in for AndroidX emoji2's emoji metadata (named emoji.EmojiGlyph in the tree): its flags.
package emoji

class EmojiGlyph(@JvmField var flags: Int)
