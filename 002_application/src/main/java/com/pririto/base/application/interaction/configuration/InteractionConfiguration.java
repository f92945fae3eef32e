/*
 * Supplies the file locations for the menu and action specifications and their resource files, for
 * the menu and action loaders. Each getter passes a property key and a path under internals/ to
 * the inherited getFileProperty. The getters marked internal point to files under
 * internals/developer, while the others point to internals/interaction.
 */
package com.pririto.base.application.interaction.configuration;

import com.pririto.base.configuration.SecureConfiguration;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.io.virtual.VirtualFile;

import java.io.File;

/**
 * Interaction specific configuration settings.
 */
public class InteractionConfiguration extends SecureConfiguration implements
		MenuConfiguration, ActionLoaderConfiguration {

	/**
	 * The title handed to the parent is resolved from the i18n key once, when the object is built.
	 */
	public InteractionConfiguration(VirtualFile configurationFile) {
		super(configurationFile, new I18NKey("InteractionConfiguration.title")
				.resolvedText());
	}

	public File getMenuSpecificationFile() {
		return getFileProperty("menu.specification.file",
				"internals/interaction/menuentries.settings");
	}

	public File getInternalMenuSpecificationFile() {
		return getFileProperty("menu.specification.internal.file",
				"internals/developer/developer-menuentries.settings");
	}

	public File getMenuResourcesFile() {
		return getFileProperty("menu.resource.file",
				"internals/interaction/menutitles_de_DE.settings");
	}

	public File getInternalMenuResourcesFile() {
		return getFileProperty("menu.resource.internal.file",
				"internals/developer/developer-menutitles_de_DE.settings");
	}

	/**
	 * The action getters serve ActionLoaderConfiguration; the menu getters above serve
	 * MenuConfiguration.
	 */
	public File getActionSpecificationFile() {
		return getFileProperty("action.specification.file",
				"internals/interaction/actions.settings");
	}

	public File getInternalActionSpecificationFile() {
		return getFileProperty("action.specification.internal.file",
				"internals/developer/developer-actions.settings");
	}
}
