// Stand-in for javax.inject.Provider under the name inject.InstanceProvider (alias of app.di.InstanceProvider).
package inject

typealias InstanceProvider = app.di.InstanceProvider
