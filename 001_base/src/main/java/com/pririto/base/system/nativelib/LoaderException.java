package com.pririto.base.system.nativelib;

/**
 * Is thrown if something goes wrong in native library loading.
 */
public class LoaderException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when this class is
     * recompiled.
     */
    private static final long serialVersionUID = -8808998124539709837L;

    public LoaderException(final String message) {
        super(message);
    }

}
