package decision

import app.tunnel.TunnelException

/** What a re-apply request means for the running tunnel. */
sealed class Decision {
    /** Refused: the tunnel stays as it is. A final refusal is answered without a "rejected" event. */
    class Unchanged(val error: TunnelException, val isFinal: Boolean) : Decision()

    /** Accepted; [changed] when the request moves the tunnel to another config generation or owner. */
    class Changed(val changed: Boolean) : Decision()
}
