// Stand-in for Compose's FocusInvalidationManager (obfuscated b1.g_2): a = focus owner, c = focus target nodes, d = focus event nodes, e = invalidation scheduled.
package b1;

import app.collection.MutablePackedSet;

public class g_2 {
    public final FocusOwner a;
    public final MutablePackedSet c = new MutablePackedSet();
    public final MutablePackedSet d = new MutablePackedSet();
    public boolean e;

    public g_2(FocusOwner owner) {
        a = owner;
    }
}
