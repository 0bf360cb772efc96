package database

import android.database.Cursor
import plugin.channel.getStringOrEmpty as stringOrEmpty

fun Cursor.getStringOrEmpty(column: String): String = stringOrEmpty(column)
