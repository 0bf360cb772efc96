// Stand-in for Media3's TrackOutput (named app.core.OutputSink in the tree): where a track's samples go.
package app.core;

public interface OutputSink {
}
