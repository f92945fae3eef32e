/*
 * Declares a process context that also supplies about information.
 */
package com.pririto.base.application.process.context;

import com.pririto.base.application.gui.about.AboutInformation;

public interface AboutProcessContext extends ProcessContext {
    public AboutInformation getAboutInformation();

}
