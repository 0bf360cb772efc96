// Stand-in for javax.inject.Provider as the tree names it (app.loading.StreamLoader).
package app.loading

interface StreamLoader {
    fun get(): Any?
}
