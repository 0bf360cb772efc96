package app.provider

import android.content.Context

/** The context-bound key source handed to the key manager by the WireGuard service ([kind] 5). */
class ContextKeyProvider(val context: Context, val kind: Int)
