/*
 * Exposes an application's name, description and version.
 */
package com.pririto.base.application;

import com.pririto.base.application.version.Version;

public interface ApplicationInformation {
    public String getName();

    public String getDescription();

    public Version getVersion();
}
