// Stand-in for Guava's MoreObjects.ToStringHelper (named app.core2.ToStringBuilder): "Name{value, value}".
package app.core2;

import nodes.MultiNode;

public final class ToStringBuilder {
    private final String className;
    private final MultiNode head = new MultiNode(21, false);
    public Object tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String separator = "";
        for (MultiNode node = head.next; node != null; node = node.next) {
            out.append(separator).append(node.value);
            separator = ", ";
        }
        return out.append('}').toString();
    }
}
