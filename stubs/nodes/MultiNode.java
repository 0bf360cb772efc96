// Stand-in for Guava's ToStringHelper value holder (merged as nodes.MultiNode): one value in a linked list.
package nodes;

public final class MultiNode {
    public final int kind;
    public final boolean flag;
    public Object value;
    public MultiNode next;

    public MultiNode(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
