// Stand-in for Flutter's MotionEventTracker.MotionEventId (named inputs.MotionEventId in the tree).
package inputs

class MotionEventId(@JvmField val id: Long)
