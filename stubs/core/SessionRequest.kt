// Stand-in for a Play services session request (named core.SessionRequest) attached to a session.LoopSession.
package core

class SessionRequest(@JvmField val payload: Any?)
