/*
 * Turns a file name into an adjusted one, such as with an extension appended.
 */
package com.pririto.base.gui;

public interface FilenameAdjuster {

    public String adjust(String filename);

}
