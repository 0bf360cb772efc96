// Stand-in for the camera plugin's preview session (named app.preview.PreviewSession in the tree): where its errors go.
package app.preview

class PreviewSession(@JvmField val onError: (String) -> Unit)
