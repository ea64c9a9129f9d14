/*
 * Unchecked exception with a fixed message saying BAM lacks initialisation.
 */
package com.zenmeto.onboarding.bam2.entity.exceptions;

public class BamNotInitialiceException extends RuntimeException {
    public BamNotInitialiceException() {
        super("Bam is not intialize");
    }
}
