// javax.inject's Provider under the name app.di.InstanceFactory (alias of app.di.InstanceProvider).
package app.di

typealias InstanceFactory = InstanceProvider
