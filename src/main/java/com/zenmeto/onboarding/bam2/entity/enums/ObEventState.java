/*
 * Four states whose codes run from -2 to 1 in declaration order, so code() equals ordinal() minus
 * 2.
 */
package com.zenmeto.onboarding.bam2.entity.enums;

public enum ObEventState {
    PENDING(-2), // PENDIENTE
    UNCOMPLETE(-1), // INCOMPLETO
    READY(0), // LISTO
    SEND(1); // ENVIADO

    private int code;

    ObEventState(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
