package com.pririto.base.application.management;

/**
 * Management of registered news receivers.
 * 
 */
public interface NewsReceiversMBean {

    /**
     * @return the number of receivers to the bus.
     */
    int getRegistrationCount();

    /**
     * @return all registered receiver.
     */
    String[] getRegistered();

}
