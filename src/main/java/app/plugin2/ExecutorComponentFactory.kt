/*
 * Looks up a qualifier-keyed Executor in the dependency container and returns it wrapped by
 * ExecutorWrappers, with the integer type choosing the qualifier. The companion exposes preset
 * instances, and each create call resolves the executor again from the container passed in.
 */
package app.plugin2

import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedKey
import dispatch.ExecutorWrappers
import java.util.concurrent.Executor
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.DefaultQualifier
import qualifiers.LightweightQualifier

class ExecutorComponentFactory(val type: Int) : InstanceFactory {
    override fun create(container: DependencyContainer): Any {
        // Types 1, 2 and 3 map to the background, lightweight and blocking qualifiers. Any other
        // value, including 0, falls to the default qualifier.
        return when (type) {
            1 -> {
                ExecutorWrappers.wrap(container.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            }
            2 -> {
                ExecutorWrappers.wrap(container.get(QualifiedKey(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            }
            3 -> {
                ExecutorWrappers.wrap(container.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            }
            else -> {
                ExecutorWrappers.wrap(container.get(QualifiedKey(DefaultQualifier::class.java, Executor::class.java)) as Executor)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ExecutorComponentFactory(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorComponentFactory(2)
        @JvmField
        val BLOCKING = ExecutorComponentFactory(3)
        @JvmField
        val BACKGROUND = ExecutorComponentFactory(1)
        /**
         * Type 4 has no branch of its own, so SEQUENTIAL resolves the same default-qualified
         * executor as DEFAULT.
         */
        @JvmField
        val SEQUENTIAL = ExecutorComponentFactory(4)
    }
}
