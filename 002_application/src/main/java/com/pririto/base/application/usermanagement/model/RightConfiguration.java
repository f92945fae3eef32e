package com.pririto.base.application.usermanagement.model;

import java.io.File;

/**
 * Entity that can provide {@link Right} configuration files.
 * 
 */
public interface RightConfiguration {
    /**
     * @return List of XML compatible {@link Right} configuration files that are important for the applications user
     *         management handling.
     */
    public File[] getRightConfigurationFiles();

    /**
     * @return Those configuration files that are partially read in order to associate the {@link Right} to
     *         {@link PriritoUserGroup}. They represent credentials that are only relevant for the application logic
     *         and may not be displayed by the user interface.
     */
    public File[] getInternalRightConfigurationFiles();
}
