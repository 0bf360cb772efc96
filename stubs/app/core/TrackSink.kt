// Stand-in for Media3's TrackOutput (named app.core.TrackSink in the tree): where an extractor writes one track's samples.
package app.core

interface TrackSink
