/*
 * Wraps any int chosen by the caller as a ReturnCode, for exit values outside the
 * SpecialReturnCode constants.
 */
package com.pririto.base.application.shutdown;

public class SelfDefinedReturnCode implements ReturnCode {

    private final int code;

    public SelfDefinedReturnCode(final int code) {
        super();
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
