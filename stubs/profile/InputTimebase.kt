// Stand-in for CameraX's Timebase (named profile.InputTimebase in the tree).
package profile

enum class InputTimebase { UPTIME, REALTIME }
