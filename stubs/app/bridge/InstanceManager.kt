// Stand-in for the camera plugin's Pigeon instance manager: holds instances strongly by identifier until Dart releases them.
package app.bridge

class InstanceManager {
    private val strongInstances = HashMap<Long, Any>()

    fun removeStrongReference(identifier: Long): Any? = synchronized(strongInstances) { strongInstances.remove(identifier) }

    fun clear() = synchronized(strongInstances) { strongInstances.clear() }
}
