// Stand-in for Media3's SeekMap.SeekPoints (named app.core.BooleanValue in the tree): the seek points either side of a time.
package app.core;

public final class BooleanValue {
    public final Clock first;
    public final Clock second;

    public BooleanValue(Clock first, Clock second) {
        this.first = first;
        this.second = second;
    }
}
