// Stand-in for AndroidX sqlite's FrameworkSQLiteOpenHelper under the tree's databases.* name (alias of app.sqlite.FrameworkOpenHelper).
package databases

typealias FrameworkOpenHelper = app.sqlite.FrameworkOpenHelper
