// Stand-in for Media3's TrackOutput (named extractor.TrackSink in the tree); the same as app.core.TrackSink.
package extractor

typealias TrackSink = app.core.TrackSink
