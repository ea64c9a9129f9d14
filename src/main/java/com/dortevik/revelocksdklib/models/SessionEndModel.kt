/*
 * Records session-end events as rows of placeholder id, timestamp and type text; each row
 * estimates 16 bytes plus the type's length.
 */
package com.dortevik.revelocksdklib.models

import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class SessionEndModel : BaseModel(SESSION_END, "id", "timestamp", "type") {

    fun addSessionEnd(timestamp: Long, type: String) {
        this.appendRecord(
            RecordBuilder()
                .addLong(-1L) // reassigned by assignIds()
                .addLong(timestamp)
                .addString(type)
        )
    }
}
