package app.background

import android.os.Handler

/** Holds the handler that clipboard tasks are posted to, so a pending one can be taken back. */
class TaskHolder(@JvmField val handler: Handler)
