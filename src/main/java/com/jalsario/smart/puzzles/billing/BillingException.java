/*
 * Checked exception for billing failures, built with or without a detail message.
 */
package com.jalsario.smart.puzzles.billing;

final class BillingException extends Exception {

    //Default constructor
    public BillingException() {
        super();
    }

    public BillingException(String message) {
        super(message);
    }
}
