// Stand-in for a Media3 playback delegate type (playback.PlaybackHandler), only handed back by its holder.
package playback

interface PlaybackHandler
