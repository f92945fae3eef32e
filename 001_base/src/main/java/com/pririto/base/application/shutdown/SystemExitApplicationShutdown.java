/*
 * Ends the JVM through System.exit with the code given; the no-argument and restart variants pass
 * 41111 and 41113, so the process exit status tells them apart.
 */
package com.pririto.base.application.shutdown;

public class SystemExitApplicationShutdown implements ApplicationShutdown {

    @Override
    public void shutdownApplication() {
        shutdownApplication(SpecialReturnCode.NORMAL_SHUTDOWN_NO_RESTART);
    }

    @Override
    public void shutdownApplication(ReturnCode returnCode) {
        // System.exit does not return normally, so code after a call to this method does not run.
        System.exit(returnCode.getCode());
    }

    @Override
    public void restartApplication() {
        shutdownApplication(SpecialReturnCode.EXPLICIT_RESTART);
    }
}
