// Stand-in for Dagger's InstanceFactory (named app.container.FirebaseContainer in the tree): provides the instance it was made with.
package app.container

import app.loading.StreamLoader

class FirebaseContainer(private val instance: Any?, val kind: Int) : StreamLoader {
    override fun get(): Any? = instance
}
