/*
 * A final overlay view type that adds nothing to OverlayBase.
 */
package overlay;

import ui.OverlayBase;

public final class CallOverlayView extends OverlayBase {
}
