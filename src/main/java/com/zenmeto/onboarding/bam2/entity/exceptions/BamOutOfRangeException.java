/*
 * Unchecked exception for an out-of-range code; a null description falls back to the default
 * message.
 */
package com.zenmeto.onboarding.bam2.entity.exceptions;

public class BamOutOfRangeException extends RuntimeException {
    public BamOutOfRangeException() {
        super("Code provided is out of range");
    }

    public BamOutOfRangeException(String description) {
        super(description == null ? "Code provided is out of range" : description);
    }
}
