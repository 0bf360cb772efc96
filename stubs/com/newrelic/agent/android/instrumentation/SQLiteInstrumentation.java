// Stand-in for New Relic's SQLiteInstrumentation: forwards to SQLiteDatabase.
package com.newrelic.agent.android.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Calls go straight through, without New Relic's database tracing.
 */
public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {}

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) { return db.rawQuery(sql, selectionArgs); }

    public static void execSQL(SQLiteDatabase db, String sql) { db.execSQL(sql); }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) { db.execSQL(sql, bindArgs); }
}
