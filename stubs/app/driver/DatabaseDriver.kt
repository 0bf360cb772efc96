// Stand-in for AndroidX sqlite's SQLiteDriver under the tree's app.driver.DatabaseDriver name.
package app.driver

typealias DatabaseDriver = androidx.sqlite.SQLiteDriver
