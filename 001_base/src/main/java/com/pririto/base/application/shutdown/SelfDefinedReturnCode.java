package com.pririto.base.application.shutdown;

/**
 * Holds a freely chosen int code, fixed at construction.
 */
public class SelfDefinedReturnCode {

    private final int code;

    public SelfDefinedReturnCode(final int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
