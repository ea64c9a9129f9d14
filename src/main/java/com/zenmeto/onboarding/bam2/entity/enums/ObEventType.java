/*
 * Classifies where an event originated, each constant holding a code in 60001–60007, a Spanish
 * label and a Spanish description returned by code(), type() and description().
 */
package com.zenmeto.onboarding.bam2.entity.enums;

public enum ObEventType {
    /**
     * Labels are Spanish and differ from name(): NO_CATALOGED.type() is "NO_CATALOGADO" and
     * USER.type() is "USUARIO", so a stored label passed to valueOf() throws
     * IllegalArgumentException.
     */
    NO_CATALOGED(60001, "NO_CATALOGADO", "Se refiere a eventos no controlados todav\u00eda (por estudiar)"),
    ZENMETO_TECHNIQUE(60002, "TECNICO_ZENMETO", "Evento de sistemas/comunicaciones producido dentro de la plataforma o SDK\u00a0front"),
    EXTERNAL_TECHNIQUE(60003, "TECNICA_EXTERNA", "Evento de sistemas/comunicaciones producido durante la invocaci\u00f3n de servicios externos"),
    USER(60004, "USUARIO", "Evento producido por la acci\u00f3n de un usuario de la aplicaci\u00f3n cliente"),
    OPERATOR(60005, "OPERADOR", "Evento producido por la acci\u00f3n de un usuario de\u00a0backoffice"),
    DOB_LOGIC(60006, "LOGICA_DOB", "Evento producido por la l\u00f3gica de procesos de\u00a0backend\u00a0de\u00a0DoB"),
    EXTERNAL_LOGIC(60007, "LOGICA_EXTERNA", "Evento producido por la l\u00f3gica de procesos de\u00a0backend\u00a0de cliente (broker, otros sistemas de terceros)");

    private int code;
    private String type;
    private String description;

    ObEventType(int code, String type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

    /**
     * Returns the declared code; for every constant as declared, ordinal() plus 60001 gives the
     * same value.
     */
    public int code() {
        return code;
    }

    public String description() {
        return description;
    }

    public String type() {
        return type;
    }
}
