// Stand-in for Compose's FocusTargetNode (obfuscated name unknown): A0 = focusState, B0 = invalidateFocus.
package b1;

public class FocusTargetNode extends W0.o {
    public v_2 state = v_2.Inactive;
    public boolean canFocus = true;

    public v_2 A0() {
        return state;
    }

    /** Re-reads whether the node may keep focus; a node that can no longer focus drops it. */
    public void B0() {
        if (!canFocus && state != v_2.Inactive) {
            state = v_2.Inactive;
        }
    }
}
