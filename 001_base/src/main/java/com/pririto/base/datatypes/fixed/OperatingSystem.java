package com.pririto.base.datatypes.fixed;

/**
 * Operating systems that need their own handling.
 */
public enum OperatingSystem {
    WINDOWS
}
