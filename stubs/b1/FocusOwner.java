// Stand-in for Compose's FocusOwnerImpl (obfuscated name unknown): h = activeFocusTargetNode, c = rootFocusNode, c() = clearOwnerFocus.
package b1;

public class FocusOwner {
    public FocusTargetNode h;
    public final FocusTargetNode c = new FocusTargetNode();
    public boolean ownerFocused = true;

    public void c() {
        ownerFocused = false;
    }
}
