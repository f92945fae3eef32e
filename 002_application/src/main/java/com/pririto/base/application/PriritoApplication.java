/*
 * Describes an application: its identity from ApplicationInformation, cron process adjustment and
 * dependent resource hosting, plus a Swing icon, about information and an application-wide event
 * bus.
 */
package com.pririto.base.application;

import com.pririto.base.application.gui.about.AboutInformation;
import com.pririto.base.application.process.cron.CronProcessAdjustable;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.lifecycle.dependent.DependentResourcesHost;

import javax.swing.ImageIcon;

public interface PriritoApplication
        extends ApplicationInformation, CronProcessAdjustable, DependentResourcesHost {

    public ImageIcon getIcon();

    public AboutInformation getAboutInformation();

    public EventBus getApplicationBus();

}
