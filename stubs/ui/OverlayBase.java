// Stand-in for FlatBuffers' Table (ui.OverlayBase): a table read in place from a buffer at a position, through its vtable.
package ui;

import java.nio.ByteBuffer;

public class OverlayBase {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
