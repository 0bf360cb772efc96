// Stand-in for a UI library's panel owner (named app.ui.PanelController): the panel it shows, which updates for the positions it accepts.
package app.ui

interface PanelController {
    val panel: Panel?

    interface Panel {
        fun accepts(position: Int): Boolean

        fun update()
    }
}
