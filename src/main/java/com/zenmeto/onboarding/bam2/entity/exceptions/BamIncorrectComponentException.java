/*
 * Unchecked exception with a fixed message about closing the wrong component.
 */
package com.zenmeto.onboarding.bam2.entity.exceptions;

public class BamIncorrectComponentException extends RuntimeException {
    public BamIncorrectComponentException() {
        super("Close incorrect component");
    }
}
