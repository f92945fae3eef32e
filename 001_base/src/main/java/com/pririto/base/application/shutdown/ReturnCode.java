/*
 * Integer exit status that an ApplicationShutdown passes on, for example to System.exit.
 */
package com.pririto.base.application.shutdown;

public interface ReturnCode {

    int getCode();
}
