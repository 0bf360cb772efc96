// Stand-in for AndroidX datastore's default produceMigrations (named datastore.DefaultMigrations in the tree): no migrations.
package datastore

import android.content.Context
import migrations.MigrationsProvider

object DefaultMigrations {
    @JvmField
    val instance = MigrationsProvider { _: Context -> emptyList() }
}
