// Stand-in for AndroidX datastore's produceMigrations function (named migrations.MigrationsProvider in the tree): the migrations to run for a context.
package migrations

import android.content.Context

fun interface MigrationsProvider : (Context) -> List<Any?>
