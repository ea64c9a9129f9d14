/*
 * Persists InApp records in the SQLite table inApp and rebuilds them, using the query, insert,
 * update and delete helpers inherited from DbContentProvider. Writes go through setContentValue,
 * which fills the shared initialValues map that contentValue then hands to insert or update, so
 * those two steps must run back to back. Reads store the query result in the shared cursor field
 * and pass each row to cursorToEntity, which maps whatever columns are present and parses the
 * JSON-valued ones. String filters on code are built inline with single quotes doubled, while
 * numeric ids are put into the clause directly.
 */
package com.oblazo.android.inapp.dao.inApp

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.oblazo.android.inapp.dao.DbContentProvider
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppFilters
import com.oblazo.android.inapp.models.InAppLayout

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

class InAppDao(context: Context, mDb: SQLiteDatabase) : DbContentProvider<InApp>(mDb), IInAppDao, InAppSchema {
    /**
     * Passed to InAppFilters when filters are rebuilt in cursorToEntity.
     */
    val context: Context
    /**
     * Rebuilt on every setContentValue call, so a later write replaces what an earlier one built.
     */
    var initialValues: ContentValues
    /**
     * Shared by every query method; each one overwrites it and closes it before returning.
     */
    private var cursor: Cursor? = null

    /**
     * Reads only the first row of the table. On an empty table the moveToFirst result is ignored,
     * so the column reads in cursorToEntity throw, and the catch there turns that into a null
     * result.
     */
    override fun fetchInApp(): InApp? {
        var res: InApp? = null
        run {
            cursor = super.query("inApp", INAPP_COLUMNS)
            if (cursor != null) {
                cursor!!.moveToFirst()
                res = cursorToEntity(cursor!!)
                cursor!!.close()
            }
        }
        return res
    }

    /**
     * Walks every row in cursor order. Rows that cursorToEntity cannot map are skipped instead of
     * failing the whole list, so the result can be shorter than the table, and it is empty when
     * the table is empty.
     */
    override fun fetchAllInApp(): List<InApp> {
        val inApp: MutableList<InApp> = ArrayList()
        cursor = super.query("inApp", INAPP_COLUMNS)
        if (cursor != null) {
            if (cursor!!.moveToFirst()) {
                do {
                    val newInApp: InApp? = cursorToEntity(cursor!!)
                    if (newInApp != null) {
                        inApp.add(newInApp)
                    }
                } while (cursor!!.moveToNext())
            }
            cursor!!.close()
        }
        return inApp
    }

    /**
     * Passing isNew as true also stamps created_at. The insert result is a row id, and only a
     * positive id counts as success.
     */
    override fun addNewInApp(inApp: InApp): Boolean {
        setContentValue(inApp, true)
        return (super.insert("inApp", contentValue) > 0)
    }

    override fun deleteInApp(inApp: InApp?): Boolean {
        // Matches on inAppId alone, so it removes every row with that id whatever its code;
        // returns true when at least one row was removed.
        return (super.delete("inApp", "inAppId=" + inApp?.inAppId, null) > 0)
    }

    /**
     * Removes the row only when its stored version is not newer than inAppVersion: a stored 3 with
     * an inAppVersion of 5 or 3 is deleted and returns true, while a stored 7 is kept and returns
     * false.
     */
    override fun deleteInAppIfOldVersion(inApp: InApp?): Boolean {
        return (super.delete("inApp", "inAppId=" + inApp?.inAppId + " AND version <= " + inApp?.inAppVersion, null) > 0)
    }

    /**
     * A null where clause deletes every row; the result is the number of rows removed, 0 when the
     * table was already empty.
     */
    override fun deleteInAppDatabase(): Int {
        return super.delete("inApp", null, null)
    }

    /**
     * Leaves out created_at, so the insert time stays. Nullable fields left out of the map keep
     * their stored values, because an update writes only the columns it is given. Returns the
     * count of rows changed, 0 when no row matched both code and id.
     */
    override fun updateInAppField(inApp: InApp): Int {
        setContentValue(inApp, false)
        // Single quotes in code are doubled for SQL, so a'b is matched as 'a''b'.
        return super.update("inApp", contentValue, "code='${inApp.schema.code?.replace("'", "''")}' AND inAppId=${inApp.inAppId}", null)
    }

    /**
     * Returns the first row whose code matches, or null when none does; use closes the cursor even
     * if mapping throws.
     */
    override fun searchInApp(code: String): InApp? {
        cursor = super.query("inApp", INAPP_COLUMNS, "code='${code.replace("'", "''")}'", null, null, null, null)
        if (cursor != null) {
            cursor!!.moveToFirst()
            // This count check is what yields null when nothing matches, since the moveToFirst
            // result is ignored.
            return cursor!!.use { if (it.count > 0) cursorToEntity(it) else null }
        }
        return null
    }

    override fun searchInAppWithInAppId(id: Int): InApp? {
        cursor = super.query("inApp", INAPP_COLUMNS, "inAppId=$id", null, null, null, null)
        if (cursor != null) {
            cursor!!.moveToFirst()
            return cursor!!.use { if (it.count > 0) cursorToEntity(it) else null }
        }
        return null
    }

    /**
     * Both conditions must match; the id is an Int, so it goes into the clause unquoted.
     */
    override fun searchInAppWithInAppIdAndSchema(id: Int, code: String): InApp? {
        cursor = super.query("inApp", INAPP_COLUMNS, "inAppId=$id AND code='${code.replace("'", "''")}'", null, null, null, null)
        if (cursor != null) {
            cursor!!.moveToFirst()
            return cursor!!.use { if (it.count > 0) cursorToEntity(it) else null }
        }
        return null
    }


    /**
     * Returns every row with the given code in cursor order, skipping rows that fail to map; the
     * list is empty when none match.
     */
    override fun getAllInAppWithSchema(code: String): ArrayList<InApp> {
        val inApp = ArrayList<InApp>()
        cursor = super.query("inApp", INAPP_COLUMNS, "code='${code.replace("'", "''")}'", null, null, null, null)
        if (cursor != null) {
            if (cursor!!.moveToFirst()) {
                do {
                    val newInApp: InApp? = cursorToEntity(cursor!!)
                    if (newInApp != null) {
                        inApp.add(newInApp)
                    }
                } while (cursor!!.moveToNext())
            }
            cursor!!.close()
        }
        return inApp
    }


    /**
     * Reads each column only if it is present, so a narrower projection still maps, and fields for
     * absent columns keep the defaults from InApp.initialization. Any exception, such as malformed
     * JSON in layout, action, customData or filters, or a read from a cursor not positioned on a
     * row, drops the whole row and returns null.
     */
    override fun cursorToEntity(cursor: Cursor): InApp? {
        val inApp = InApp.initialization()
        try {
            if (cursor.getColumnIndex("inAppId") != -1) {
                inApp.inAppId = cursor.getInt(cursor.getColumnIndexOrThrow("inAppId"))
            }
            if (cursor.getColumnIndex("createdTime") != -1) {
                inApp.creationDate = cursor.getString(cursor.getColumnIndexOrThrow("createdTime"))
            }
            if (cursor.getColumnIndex("expiredTime") != -1) {
                inApp.expiredDate = cursor.getString(cursor.getColumnIndexOrThrow("expiredTime"))
            }

            if (cursor.getColumnIndex("lastVersionId") != -1) {
                inApp.lastVersionId = cursor.getInt(cursor.getColumnIndexOrThrow("lastVersionId"))
            }
            // The stored show-once flag is read back into the dismiss-forever property
            if (cursor.getColumnIndex("showOnce") != -1) {
                inApp.properties.dismissForever = cursor.getInt(cursor.getColumnIndexOrThrow("showOnce")) != 0
            }
            if (cursor.getColumnIndex("renewalTime") != -1) {
                inApp.setCacheTtl(cursor.getString(cursor.getColumnIndexOrThrow("renewalTime")))
            }

            if (cursor.getColumnIndex("timesShowed") != -1) {
                val timesShowed: Int = cursor.getInt(cursor.getColumnIndexOrThrow("timesShowed"))
                inApp.inAppShow?.timesShowed = timesShowed
            }
            if (cursor.getColumnIndex("timesClicked") != -1) {
                val timesClicked: Int = cursor.getColumnIndexOrThrow("timesClicked")
                inApp.inAppShow?.timesClicked = cursor.getInt(timesClicked)
            }
            if (cursor.getColumnIndex("contentUrl") != -1) {
                val contentUrl: Int = cursor.getColumnIndexOrThrow("contentUrl")
                inApp.properties.contentUrl = cursor.getString(contentUrl)
            }
            if (cursor.getColumnIndex("showTime") != -1) {
                val showTime: Int = cursor.getColumnIndexOrThrow("showTime")
                inApp.properties.showTime = cursor.getInt(showTime)
            }
            if (cursor.getColumnIndex("numberOfShows") != -1) {
                val numberOfShows: Int = cursor.getColumnIndexOrThrow("numberOfShows")
                inApp.properties.numberOfShows = cursor.getInt(numberOfShows)
            }
            if (cursor.getColumnIndex("numberOfClicks") != -1) {
                val numberOfClicks: Int = cursor.getColumnIndexOrThrow("numberOfClicks")
                inApp.properties.numberOfClicks = cursor.getInt(numberOfClicks)
            }
            // When both the showOnce and dismissForever columns exist, this later read wins, so
            // the result reflects the dismissForever column.
            if (cursor.getColumnIndex("dismissForever") != -1) {
                inApp.properties.dismissForever = (cursor.getInt(cursor.getColumnIndexOrThrow("dismissForever")) != 0)
            }

            if (cursor.getColumnIndex("version") != -1) {
                inApp.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"))
            }
            if (cursor.getColumnIndex("wasDismissed") != -1) {
                inApp.inAppShow!!.wasDismissed = (cursor.getInt(cursor.getColumnIndexOrThrow("wasDismissed")) != 0)
            }

            if (cursor.getColumnIndex("layout") != -1) {
                val layoutArray = cursor.getString(cursor.getColumnIndexOrThrow("layout"))
                if (layoutArray != null) {
                    inApp.properties.layout = InAppLayout(JSONObject(layoutArray))
                }
            }
            if (cursor.getColumnIndex("action") != -1) {
                val actionArray = cursor.getString(cursor.getColumnIndexOrThrow("action"))
                if (actionArray != null) {
                    inApp.properties.action = InAppAction(JSONObject(actionArray))
                }
            }
            if (cursor.getColumnIndex("customData") != -1) {
                val customDataArray = cursor.getString(cursor.getColumnIndexOrThrow("customData"))
                if (customDataArray != null) {
                    // Each top-level key is copied into customData in string form through
                    // getString, so for example {"a":1} gives customData["a"] = "1".
                    inApp.jsonCustomData = JSONObject(customDataArray)
                    val iter: Iterator<String> = inApp.jsonCustomData.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        inApp.customData[key] = inApp.jsonCustomData.getString(key)
                    }
                }
            }
            if (cursor.getColumnIndex("code") != -1) {
                val code: Int = cursor.getColumnIndexOrThrow("code")
                inApp.schema.code = cursor.getString(code)
            }
            if (cursor.getColumnIndex("width") != -1) {
                val width: Int = cursor.getColumnIndexOrThrow("width")
                inApp.schema.width = cursor.getInt(width)
            }
            if (cursor.getColumnIndex("height") != -1) {
                val height: Int = cursor.getColumnIndexOrThrow("height")
                inApp.schema.height = cursor.getInt(height)
            }
            if (cursor.getColumnIndex("filters") != -1) {
                val filters = cursor.getString(cursor.getColumnIndexOrThrow("filters"))
                if (filters != null) {
                    // Filters are rebuilt with the DAO's context as the first argument to
                    // InAppFilters.
                    inApp.filters = InAppFilters(context, JSONObject(filters))
                }
            }
            if (cursor.getColumnIndex("name") != -1) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                if (name != null) {
                    inApp.name = name
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return inApp
    }

    /**
     * Fills initialValues for one write, stamping updated_at every time and created_at only when
     * isNew is true. It also changes the InApp passed in: a timesShowed of 0 or less is raised by
     * one before it is stored.
     */
    private fun setContentValue(inApp: InApp, isNew: Boolean) {
        initialValues = ContentValues()
        // Local time with no zone, formatted with Locale.US so digits and separators do not follow
        // the device locale.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        if (isNew) {
            initialValues.put("created_at", format.format(System.currentTimeMillis()))
        }
        initialValues.put("updated_at", format.format(System.currentTimeMillis()))
        initialValues.put("inAppId", inApp.inAppId)
        if (inApp.creationDate != null) {
            initialValues.put("createdTime", inApp.creationDate)
        }
        if (inApp.expiredDate != null) {
            initialValues.put("expiredTime", inApp.expiredDate)
        }
        initialValues.put("lastVersionId", inApp.lastVersionId)
        // Stores the show-once flag in showOnce as 1 or 0; cursorToEntity reads that column back
        // into dismissForever.
        initialValues.put("showOnce", if (inApp.isShowOnce) 1 else 0)
        if (inApp.cacheTtl != null) {
            initialValues.put("renewalTime", inApp.cacheTtl)
        }
        if (inApp.inAppShow?.timesShowed != null) {
            // A show that has not been counted yet is counted now
            if (inApp.inAppShow?.timesShowed!! <= 0) {
                inApp.inAppShow?.timesShowed = inApp.inAppShow?.timesShowed!! + 1
            }
            initialValues.put(
                "timesShowed",
                inApp.inAppShow?.timesShowed
            )
        } else {
            // With no inAppShow, or no timesShowed, the row still records one show.
            initialValues.put("timesShowed", 1)
        }
        // A null timesClicked is left out, which keeps the stored value on update.
        inApp.inAppShow?.timesClicked?.let { initialValues.put("timesClicked", it) }
        if (inApp.properties.contentUrl != null) {
            initialValues.put("contentUrl", inApp.properties.contentUrl)
        }
        initialValues.put("showTime", inApp.properties.showTime)
        initialValues.put("numberOfShows", inApp.properties.numberOfShows)
        initialValues.put("numberOfClicks", inApp.properties.numberOfClicks)
        initialValues.put("version", inApp.version)
        if (inApp.schema.code != null) {
            initialValues.put("code", inApp.schema.code)
        }
        initialValues.put("width", inApp.schema.width)
        initialValues.put("height", inApp.schema.height)
        // Booleans are stored as 1 or 0 and read back as true for any value that is not zero.
        initialValues.put("dismissForever", if (inApp.properties.dismissForever) 1 else 0)
        initialValues.put("wasDismissed", if (inApp.inAppShow!!.wasDismissed) 1 else 0)
        if (inApp.properties.layout != null) {
            // Layout, action, customData and filters are stored as their toString text.
            // cursorToEntity parses these columns with JSONObject, so a row whose text is not
            // valid JSON maps to null.
            initialValues.put("layout", inApp.properties.layout.toString())
        }
        if (inApp.properties.action != null) {
            initialValues.put("action", inApp.properties.action.toString())
        }
        if (inApp.jsonCustomData != null) {
            initialValues.put(
                "customData",
                inApp.jsonCustomData.toString()
            )
        }
        if (inApp.filters != null) {
            initialValues.put("filters", inApp.filters.toString())
        }
        if (inApp.name != null) {
            initialValues.put("name", inApp.name)
        }
    }

    /**
     * Returns the same map that setContentValue last built, so it is only meaningful right after
     * that call.
     */
    val contentValue: ContentValues
        get() = initialValues

    /**
     * Needed because initialValues has no initializer; it gives contentValue an empty map before
     * the first write.
     */
    init {
        initialValues = ContentValues()
        this.context = context
    }
}
