// Stand-in for javax.inject's Provider as used by Dagger factories (named app.di.InstanceFactory).
package app.di

interface InstanceFactory {
    fun get(): Any
}
