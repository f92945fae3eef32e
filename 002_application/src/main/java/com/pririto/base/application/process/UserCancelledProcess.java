package com.pririto.base.application.process;

/**
 * Indicates that an active process was cancelled through actions by the user.
 *
 */
public class UserCancelledProcess extends RuntimeException {

    /**
     * Unchecked, so a cancellation can pass through methods that declare no checked exceptions.
     */
    private static final long serialVersionUID = 4956504998834914529L;

    public UserCancelledProcess() {
        super();
    }

    public UserCancelledProcess(String message, Throwable cause) {
        super(message, cause);
    }

    public UserCancelledProcess(String message) {
        super(message);
    }

    public UserCancelledProcess(Throwable cause) {
        super(cause);
    }

}
