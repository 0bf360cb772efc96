// Stand-in for a Media3 listener event carrying the audio session id (named player.SessionIdEvent in the tree).
package player

class SessionIdEvent(@JvmField val sessionId: Int, @JvmField val kind: Int)
