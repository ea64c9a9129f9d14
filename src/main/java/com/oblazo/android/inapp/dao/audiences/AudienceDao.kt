/*
 * Keeps the audience record in the Audience table. saveAudiences writes the audience list as a
 * string together with the last sync stamp. fetchAudience and getAudiences read the row back into
 * an InAppAudience. A save first fills the shared initialValues, then updates the row with id 1 if
 * a row already exists, or inserts one otherwise.
 */
package com.oblazo.android.inapp.dao.audiences

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.oblazo.android.inapp.Utils.InAppAudienceUtils
import com.oblazo.android.inapp.dao.DbContentProvider
import com.oblazo.android.inapp.models.InAppAudience

internal class AudienceDao(val context: Context, mDb: SQLiteDatabase) :
    DbContentProvider<InAppAudience>(mDb), IAudienceDao, AudienceSchema {

    /**
     * Shared by setContentValue and getContentValue, and it holds the values of the most recent
     * save.
     */
    var initialValues: ContentValues = ContentValues()
    private var cursor: Cursor? = null

    /**
     * saveAudiences uses this to choose between update and insert, and a non-null result leads to
     * an update.
     */
    override fun fetchAudience(): InAppAudience? {
        cursor = super.query("Audience", AudienceSchema.AUDIENCE_COLUMNS)

        var audience: InAppAudience? = null

        cursor?.run {
            moveToFirst()
            audience = cursorToEntity(this)
            close()
        }
        return audience
    }

    override fun saveAudiences(audience: InAppAudience): Boolean {
        // initialValues is rebuilt from the audience here, and either branch reads it back through
        // getContentValue.
        setContentValue(audience)
        val cReglist = fetchAudience()

        cReglist?.run {
            //update
            val rowsUpdated = super.update("Audience", getContentValue(), "id=1", null)
            return rowsUpdated > 0
        } ?: run {
            //insert
            val id = super.insert("Audience", getContentValue())
            // A positive return from insert counts as success.
            return id > 0
        }
    }

    override fun getAudiences(): InAppAudience? {
        cursor = super.query("Audience", AudienceSchema.AUDIENCE_COLUMNS)

        cursor?.let {
            it.moveToFirst()

            // An empty table gives null rather than an empty audience.
            val audience = if (it.count > 0) cursorToEntity(it) else null
            it.close()
            return audience
        }

        return null
    }

    /**
     * Each column is read only when the cursor has it, and a missing or null column leaves that
     * field unset. Any exception is printed and makes the result null.
     */
    override fun cursorToEntity(cursor: Cursor): InAppAudience? {
        val audience = InAppAudience(null)

        try {
            if (cursor.getColumnIndex("audiences") != -1) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow("audiences"))
                if (name != null) {
                    // The stored string is split back into a list by the same utility class whose
                    // audiencesToString produced it.
                    audience.audiences = InAppAudienceUtils.audiencesStringToArrayList(name)
                }
            }

            if (cursor.getColumnIndex("lastSync") != -1) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow("lastSync"))
                if (name != null) {
                    audience.lastUpdate = name
                }
            }

            return audience

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun setContentValue(audience: InAppAudience) {
        // A fresh ContentValues prevents keys from an earlier save from carrying over. Null fields
        // are left out, so an update keeps the column's stored value.
        initialValues = ContentValues()

        audience.lastUpdate?.let {
            initialValues.put("lastSync", it)
        }

        audience.audiences?.let {
            initialValues.put("audiences", InAppAudienceUtils.audiencesToString(it))
        }
    }

    fun getContentValue(): ContentValues {
        return initialValues
    }
}
