/*
 * Fixed exit codes for normal shutdown (41111), fatal shutdown (41112) and explicit restart
 * (41113), each without or with restart as named.
 */
package com.pririto.base.application.shutdown;

public enum SpecialReturnCode implements ReturnCode {

    NORMAL_SHUTDOWN_NO_RESTART(41111),
    FATAL_SHUTDOWN_NO_RESTART(41112),
    EXPLICIT_RESTART(41113);

    private final int code;

    private SpecialReturnCode(final int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
