package app.callflags

import app.galvetra.GalveTraLatches

/** The native call features run in this process only when the latched core is the new one. */
object CallFeatures {
    fun isEnabled(): Boolean = GalveTraLatches.isNew()
}
