/*
 * Declares where the menu specification and menu resource files, normal and internal, are
 * obtained.
 */
package com.pririto.base.application.interaction.configuration;

import java.io.File;

/**
 * Interaction specific configuration settings.
 */
public interface MenuConfiguration {

	File getMenuSpecificationFile();

	File getMenuResourcesFile();
	
	File getInternalMenuSpecificationFile();

	File getInternalMenuResourcesFile();
}
