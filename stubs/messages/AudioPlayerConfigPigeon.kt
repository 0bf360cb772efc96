// Stand-in for Media3's ObuParser.NotYetImplementedException (named messages.AudioPlayerConfigPigeon in the tree): an AV1 header the parser does not handle.
package messages

class AudioPlayerConfigPigeon : Exception()
