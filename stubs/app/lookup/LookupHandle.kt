// Stand-in for the library handle a TrackSeekWrapper of kind 7 wraps (named app.lookup.LookupHandle in the tree).
package app.lookup

interface LookupHandle
