/*
 * Shutdown variant that only prints the return code and a marker banner to standard output and
 * leaves the JVM running. The no-argument and restart methods delegate with codes 41111 and 41113.
 */
package com.pririto.base.application.shutdown;

public class DontStopVMApplicationShutdown implements ApplicationShutdown {

    @Override
    public void shutdownApplication() {
        shutdownApplication(SpecialReturnCode.NORMAL_SHUTDOWN_NO_RESTART);
    }

    @Override
    public void shutdownApplication(ReturnCode returnCode) {
        System.out.println("The application was stopped with return code " + returnCode.getCode());
        System.out.println("Everything after this line shouldn't happen!");
        System.out.println("*******************************************************************");
    }

    @Override
    public void restartApplication() {
        shutdownApplication(SpecialReturnCode.EXPLICIT_RESTART);
    }
}
