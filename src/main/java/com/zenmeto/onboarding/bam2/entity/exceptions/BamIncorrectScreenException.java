/*
 * Unchecked exception with a fixed message about closing the wrong screen.
 */
package com.zenmeto.onboarding.bam2.entity.exceptions;

public class BamIncorrectScreenException extends RuntimeException {
    public BamIncorrectScreenException() {
        super("Close incorrect screen");
    }
}
