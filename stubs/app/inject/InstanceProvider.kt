// Stand-in for javax.inject's Provider (named app.inject.InstanceProvider).
package app.inject

interface InstanceProvider {
    fun get(): Any?
}
