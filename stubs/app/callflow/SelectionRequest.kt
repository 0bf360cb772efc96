// Stand-in for Compose's TextFieldValue (named app.callflow.SelectionRequest in the tree): the text and its selection.
package app.callflow

import app.text.RangeBounds

class SelectionRequest(@JvmField val source: G1.i_2, @JvmField val selection: RangeBounds)
