// Stand-in for Gson's ReflectionAccessor (named access.ReflectionAccessor in the tree): makes a member accessible.
package access

import java.lang.reflect.AccessibleObject

class ReflectionAccessor {
    fun makeAccessible(member: AccessibleObject) {
        member.isAccessible = true
    }

    companion object {
        @JvmField
        val instance = ReflectionAccessor()
    }
}
