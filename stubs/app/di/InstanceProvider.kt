// Stand-in for javax.inject.Provider / Dagger's Factory (named app.di.InstanceProvider and app.di.ValueFactory): get() yields the instance.
package app.di

interface InstanceProvider {
    fun get(): Any?
}

typealias ValueFactory = InstanceProvider
