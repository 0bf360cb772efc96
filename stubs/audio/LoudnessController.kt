// Stand-in for Media3's LoudnessCodecController (named audio.LoudnessController in the tree): handed to a codec adapter.
package audio

class LoudnessController
