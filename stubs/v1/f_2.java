// Stand-in for Compose's DelegatableNode helpers (obfuscated v1.f_2): v = requireLayoutNode.
package v1;

public final class f_2 {
    private f_2() {}

    public static H_2 v(W0.o node) {
        H_2 layoutNode = node.layoutNode;
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }
}
