package app.dispatch5

/** The request code a runtime-permission request from an activity is made under. */
class ActivityRequestHolder(@JvmField val requestCode: Int)
