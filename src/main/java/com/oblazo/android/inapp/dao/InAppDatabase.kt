/*
 * Holds the helper and the InAppDao for the in-app SQLite database. open must run before mInAppDao
 * is used, and close releases the helper.
 */
package com.oblazo.android.inapp.dao

import android.content.Context
import com.oblazo.android.inapp.dao.inApp.InAppDao

internal class InAppDatabase(val context: Context) {

    private var mDbHelper: DatabaseHelper? = null
    var mInAppDao: InAppDao? = null

    /**
     * Each call creates a new helper, and mInAppDao is only assigned when a writable database
     * comes back.
     */
    fun open(): InAppDatabase {
        mDbHelper = DatabaseHelper(context)
        val db = mDbHelper?.writableDatabase
        if (db != null) {
            mInAppDao = InAppDao(context, db)
        }
        return this

    }

    fun close() {
        mDbHelper?.close()
    }

    companion object {

        const val DATABASE_VERSION = 3
        const val DATABASE_NAME = "inAppDatabase.db"

        const val TAG = "InAppDatabase"
    }
}
