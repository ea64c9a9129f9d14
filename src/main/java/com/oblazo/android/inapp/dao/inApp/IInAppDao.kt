/*
 * Declares the storage operations for InApp records: reading them, inserting, updating and
 * deleting them, and looking them up by code, by inAppId or by both.
 */
package com.oblazo.android.inapp.dao.inApp

import com.oblazo.android.inapp.models.InApp

interface IInAppDao {

    fun fetchInApp(): InApp?

    fun fetchAllInApp(): List<InApp>

    fun addNewInApp(inApp: InApp): Boolean

    fun deleteInApp(inApp: InApp?): Boolean

    fun deleteInAppIfOldVersion(inApp: InApp?): Boolean

    fun updateInAppField(inApp: InApp): Int

    fun searchInApp(code: String): InApp?

    fun searchInAppWithInAppId(id: Int): InApp?

    fun searchInAppWithInAppIdAndSchema(id: Int, code: String): InApp?

    fun getAllInAppWithSchema(code: String): List<InApp>

    fun deleteInAppDatabase(): Int

}
