// Stand-in for AndroidX sqlite's SQLiteStatement under the name app.db.DbStatement.
package app.db

typealias DbStatement = androidx.sqlite.SQLiteStatement
