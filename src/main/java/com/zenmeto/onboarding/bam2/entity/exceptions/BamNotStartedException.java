/*
 * Unchecked exception with a fixed message for no started screen or component.
 */
package com.zenmeto.onboarding.bam2.entity.exceptions;

public class BamNotStartedException extends RuntimeException {
    public BamNotStartedException() {
        super("Bam is not started a screen or component");
    }
}
