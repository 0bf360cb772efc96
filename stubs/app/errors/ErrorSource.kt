// Stand-in for Media3's LoaderErrorThrower (named app.errors.ErrorSource): rethrows a load error the source holds.
package app.errors

interface ErrorSource {
    /** maybeThrowError. */
    fun finishPending()
}
