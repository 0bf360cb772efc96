// Stand-in for Media3's DiscardingTrackOutput (named extractor.DiscardingTrackSink in the tree): a track output that drops every sample.
package extractor

class DiscardingTrackSink : TrackSink
