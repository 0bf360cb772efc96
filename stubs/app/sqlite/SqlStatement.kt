// Stand-in for the sqflite plugin's SqlCommand (named app.sqlite.SqlStatement in the tree): an SQL text and its argument values.
package app.sqlite

class SqlStatement(@JvmField val sql: String?, @JvmField val arguments: List<*>?)
