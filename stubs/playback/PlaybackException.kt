// Stand-in for the audio player's playback error (named playback.PlaybackException in the tree).
package playback

class PlaybackException(message: String) : Exception(message)
