package com.oblazo.android.inapp.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** Table access for the DAOs; each turns a cursor row into its entity. */
abstract class DbContentProvider<T>(private val mDb: SQLiteDatabase) {

    protected abstract fun cursorToEntity(cursor: Cursor): T?

    fun query(table: String, columns: Array<String>): Cursor? = mDb.query(table, columns, null, null, null, null, null)

    fun query(table: String, columns: Array<String>, selection: String?, selectionArgs: Array<String>?,
              groupBy: String?, having: String?, orderBy: String?): Cursor? =
        mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

    fun insert(table: String, values: ContentValues): Long = mDb.insert(table, null, values)

    fun update(table: String, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        mDb.update(table, values, selection, selectionArgs)

    fun delete(table: String, selection: String?, selectionArgs: Array<String>?): Int = mDb.delete(table, selection, selectionArgs)
}
