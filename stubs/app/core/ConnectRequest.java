// Stand-in for Media3's PositionHolder (named app.core.ConnectRequest in the tree): the position an extractor asks to seek to.
package app.core;

public final class ConnectRequest {
    public long position;
}
