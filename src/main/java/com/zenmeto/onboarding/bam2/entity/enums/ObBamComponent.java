/*
 * Enumerates the sources a trace can concern, each with a code in 20001–20008, a label and a
 * Spanish description, all read back through code(), type() and description().
 */
package com.zenmeto.onboarding.bam2.entity.enums;

public enum ObBamComponent {

    DEVICE(20001, "DEVICE", "Informaci\u00f3n relativa a un dispositivo"),
    SDK(20002, "SDK", "Informaci\u00f3n relativa a un componente software\u00a0front"),
    DOB(20003, "DOB", "Informaci\u00f3n relativa a un componente software API\u00a0DoB"),
    APP(20004, "APP", "Informaci\u00f3n relativa a un componente software\u00a0front\u00a0APP"),
    BROKER(20005, "BROKER", "Informaci\u00f3n relativa a un componente software API\u00a0broker"),
    USER(20006, "USER", "Informaci\u00f3n relativa a un usuario"),
    OPERATOR(20007, "OPERATOR", "Informaci\u00f3n relativa a una acci\u00f3n de operador"),
    EXTERNAL_SYSTEM(20008, "EXTERNAL_SYSTEM", "Informaci\u00f3n relativa a un componente software de un sistema externo");

    private int code;
    private String type;
    private String description;

    /**
     * For every constant the type label equals name(). For example, BROKER has type "BROKER" and
     * code 20005, so either string form resolves back through valueOf().
     */
    ObBamComponent(int code, String type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

    /**
     * Returns the declared code, not ordinal().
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
