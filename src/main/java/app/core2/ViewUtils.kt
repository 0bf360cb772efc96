/*
 * Finds a view's parent, falling back to a ViewParent kept in a view tag. It also builds a
 * DataStoreDelegate on a scope made from IoScheduler.instance and the job from
 * CoroutineFactories.supervisorJob().
 */
package app.core2

import android.view.View
import android.view.ViewParent
import coroutines.CoroutineFactories
import datastore.DataStoreDelegate
import datastore.DefaultMigrations
import migrations.MigrationsProvider
import scheduling.IoScheduler

public abstract class ViewUtils {
    public companion object {
        @JvmStatic
        public fun getViewParent(view: View): ViewParent? {
            val parent = view.parent
            return parent ?: view.getTag(2131362204) as? ViewParent
        }

        @JvmStatic
        public fun dataStoreDelegate(name: String, migrations: MigrationsProvider?, mask: Int): DataStoreDelegate {
            var produceMigrations: Function1<*, *>? = migrations
            // Bit 4 of the mask selects the default migrations
            if ((mask and 4) != 0) {
                produceMigrations = DefaultMigrations.instance
            }
            val ioScheduler = IoScheduler.instance
            val job = CoroutineFactories.supervisorJob()
            val scope = CoroutineFactories.createScope(kotlin.coroutines.e_2.c(ioScheduler, job))
            // The !! throws if the mask lacks 4 and migrations is null; a mask with 4 set uses
            // DefaultMigrations.instance whatever is passed.
            return DataStoreDelegate(name, produceMigrations!!, scope)
        }
    }
}
