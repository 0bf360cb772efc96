// Stand-in for CameraX's Timebase (named camera.TimebaseSource in the tree): the clock input buffers are stamped with.
package camera

enum class TimebaseSource { UPTIME, REALTIME }
