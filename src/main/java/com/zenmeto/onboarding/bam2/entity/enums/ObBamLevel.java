/*
 * Lists four trace levels, each carrying a code in 30001–30004, a label identical to name(), and a
 * long Spanish description of what a trace at that level holds.
 */
package com.zenmeto.onboarding.bam2.entity.enums;

/**
 * Declaration order matches code order, so ordinal() plus 30001 gives code(); DEBUG is ordinal 3
 * and code 30004.
 */
public enum ObBamLevel {

    INFO(30001, "INFO", "La traza contiene informaci\u00f3n general (explotaci\u00f3n estad\u00edstica). Generalmente cada artefacto env\u00eda informaci\u00f3n sobre s\u00ed mismo (versi\u00f3n, configuraci\u00f3n,\u00a0etc) en el campo\u00a0Properties\u00a0s\u00f3lo 1 vez por transacci\u00f3n. Esto es as\u00ed para no escribir en BAM2 una gran cantidad de informaci\u00f3n \u00fatil repetidas veces."),
    TRACE(30002, "TRACE", "La traza contiene informaci\u00f3n para conocer la trazabilidad de un proceso. Se pretende poder hacer un seguimiento del proceso a todos los niveles de componentes (broker,\u00a0dob,\u00a0app,\u00a0sdk) y llegar hasta los eventos m\u00e1s sencillos (bot\u00f3n pulsado, p\u00e9rdida de conexi\u00f3n, llamada entrante,\u00a0etc). Este tipo de trazas sirve para estudiar un proceso concreto en profundidad"),
    ERROR(30003, "ERROR", "La traza contiene un informe de error. Es importante tipificar todos los errores posibles para poder realizar b\u00fasquedas precisas de los tipos de error."),
    DEBUG(30004, "DEBUG", "La traza contiene informaci\u00f3n \"custom\u00a0de\u00a0debug\"");

    private int code;
    private String type;
    private String description;

    ObBamLevel(int code, String type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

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
