// Stand-in for Compose's SelectionAdjustment (named camera.SelectionAdjustment in the tree): how a raw selection is widened.
package camera

enum class SelectionAdjustment { None, Character, Word, Paragraph }
