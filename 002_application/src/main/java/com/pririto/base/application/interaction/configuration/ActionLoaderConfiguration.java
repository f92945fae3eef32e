/*
 * Declares where the action specification file and its internal counterpart are obtained.
 */
package com.pririto.base.application.interaction.configuration;

import java.io.File;

/**
 * Interaction specific configuration settings.
 */
public interface ActionLoaderConfiguration {
  File getActionSpecificationFile();
  File getInternalActionSpecificationFile();
}
