/*
 * Records control-flow snapshots as a five-column table whose rows hold a timestamp and three raw
 * object arrays.
 */
package com.dortevik.revelocksdklib.models

class ControlFlowModel : BaseModel(CONTROL_FLOW, "id", "timestamp", "configurationService", "activeDefense", "frontdoor") {

    /**
     * The object arrays add nothing to the byte estimate, so each row counts 12 bytes (4 for the
     * id, 8 for the timestamp).
     */
    fun addControlFlow(timestamp: Long, configurationService: Array<Any?>, activeDefense: Array<Any?>, frontdoor: Array<Any?>) {
        this.appendRecord(
            RecordBuilder()
                .addInteger(-1) // reassigned by assignIds()
                .addLong(timestamp)
                .addObjectArray(configurationService)
                .addObjectArray(activeDefense)
                .addObjectArray(frontdoor)
        )
    }
}
