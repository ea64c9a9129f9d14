package com.oblazo.android.inapp.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The in-app database: the campaigns shown (inApp) and the device's audiences (Audience). */
class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, InAppDatabase.DATABASE_NAME, null, InAppDatabase.DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE inApp (created_at TEXT, updated_at TEXT, inAppId INTEGER, createdTime TEXT, " +
                "expiredTime TEXT, lastVersionId INTEGER, showOnce INTEGER, renewalTime TEXT, timesShowed INTEGER, " +
                "timesClicked INTEGER, contentUrl TEXT, showTime INTEGER, numberOfShows INTEGER, numberOfClicks INTEGER, " +
                "version INTEGER, code TEXT, width INTEGER, height INTEGER, dismissForever INTEGER, wasDismissed INTEGER, " +
                "layout TEXT, action TEXT, customData TEXT, filters TEXT, name TEXT)")
        db.execSQL("CREATE TABLE Audience (id INTEGER PRIMARY KEY, audiences TEXT, lastSync TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS inApp")
        db.execSQL("DROP TABLE IF EXISTS Audience")
        onCreate(db)
    }
}
