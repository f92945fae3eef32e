package com.pririto.base.application.topicality;

/**
 * Defines methods to start updates on the application.
 */
public interface UpdateHandler {

    /**
     * Starts the update process.
     */
    public void updateApplication();

}
