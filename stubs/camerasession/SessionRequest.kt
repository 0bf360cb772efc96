// Stand-in for a camera session request (named camerasession.SessionRequest in the tree): what the session is asked to run.
package camerasession

class SessionRequest(@JvmField val payload: Any?)
