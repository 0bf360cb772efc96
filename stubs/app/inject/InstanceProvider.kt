// javax.inject's Provider under the name app.inject.InstanceProvider (alias of app.di.InstanceProvider).
package app.inject

typealias InstanceProvider = app.di.InstanceProvider
