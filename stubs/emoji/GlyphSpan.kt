// Stand-in for AndroidX emoji2's TypefaceEmojiSpan (named emoji.GlyphSpan in the tree): marks the text of one emoji.
package emoji

class GlyphSpan(@JvmField val glyph: EmojiGlyph)
