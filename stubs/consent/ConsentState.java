// Stand-in for the state a call-state poller reports once (named consent.ConsentState): watched keys, sticky/reported/locked flags, and the description of an idle or busy state.
package consent;

import java.util.LinkedHashSet;

public class ConsentState {
    public final LinkedHashSet<Object> keys = new LinkedHashSet<>();
    public boolean sticky;
    public boolean reported;
    public boolean locked;

    /** The description of the idle or busy state, or null when there is none to report. */
    public String describe(boolean idle) {
        if (keys.isEmpty()) return null;
        return (idle || sticky ? "idle:" : "busy:") + keys.iterator().next();
    }
}
