// Stand-in for Compose's Modifier.Node (obfuscated W0.o): d = node (itself), e0 = isAttached, i = kindSet, v = aggregateChildKindSet, w = parent.
package W0;

public class o {
    public final o d = this;
    public boolean e0;
    public int i;
    public int v;
    public o w;
    /** The layout node whose chain holds this node. */
    public v1.H_2 layoutNode;
}
