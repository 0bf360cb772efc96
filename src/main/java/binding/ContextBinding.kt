package binding

import android.content.Context

/** The context the Xray service's wake locks are taken for. */
class ContextBinding(val context: Context)
