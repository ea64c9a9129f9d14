package com.zenmeto.onboarding.bam2.entity.enums;

/**
 * Catalogue of the events a screen or component records, each with its code, label, description,
 * whether it blocks the process, its trace level and its event type.
 */
public enum ObEvents {

    PROCESS_COMPLETED(10001, "PROCESO COMPLETADO", "Process step completed", false, ObBamLevel.TRACE, ObEventType.USER),
    BUTTON_CLICK(10002, "BOTON PULSADO", "Button pressed", false, ObBamLevel.TRACE, ObEventType.USER),
    FLOW_INTERRUPTION(10003, "INTERRUPCION FLUJO", "The user left the flow", true, ObBamLevel.TRACE, ObEventType.USER),
    REJECT_PERMISSIONS(10004, "PERMISOS RECHAZADOS", "The user refused the permissions", true, ObBamLevel.ERROR, ObEventType.USER),
    TIMEOUT(10005, "TIEMPO AGOTADO", "The step ran out of time", false, ObBamLevel.ERROR, ObEventType.ZENMETO_TECHNIQUE),
    INVALID_HARDWARE(10006, "HARDWARE NO VALIDO", "The device lacks the hardware the step needs", true, ObBamLevel.ERROR, ObEventType.ZENMETO_TECHNIQUE),
    TECHNICAL_REQUIREMENTS_EXCEEDED(10007, "REQUISITOS TECNICOS", "The device does not meet the technical requirements", true, ObBamLevel.ERROR, ObEventType.ZENMETO_TECHNIQUE),
    NFC_NOT_FOUND(10008, "NFC NO ENCONTRADO", "The device has no NFC", true, ObBamLevel.ERROR, ObEventType.ZENMETO_TECHNIQUE),
    WEBRTC_ERROR(10009, "ERROR WEBRTC", "Error in the video channel", true, ObBamLevel.ERROR, ObEventType.EXTERNAL_TECHNIQUE);

    private int code;
    private String type;
    private String description;
    private boolean blocker;
    private ObBamLevel level;
    private ObEventType eventType;

    ObEvents(int code, String type, String description, boolean blocker, ObBamLevel level, ObEventType eventType) {
        this.code = code;
        this.type = type;
        this.description = description;
        this.blocker = blocker;
        this.level = level;
        this.eventType = eventType;
    }

    public int code() {
        return code;
    }

    public String type() {
        return type;
    }

    public String description() {
        return description;
    }

    public boolean blocker() {
        return blocker;
    }

    public ObBamLevel level() {
        return level;
    }

    public ObEventType eventType() {
        return eventType;
    }
}
