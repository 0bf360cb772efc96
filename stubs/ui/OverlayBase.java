// Stand-in for FlatBuffers' Table (named ui.OverlayBase in the tree): a table's buffer, its position and its vtable.
package ui;

import java.nio.ByteBuffer;

public class OverlayBase {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
