// Stand-in for the camera plugin's state holder (obfuscated SessionState): the activity it is attached to.
package session

class SessionState(@JvmField var activity: Any?)
