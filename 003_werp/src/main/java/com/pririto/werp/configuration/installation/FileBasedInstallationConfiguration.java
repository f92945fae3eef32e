/*
 * Reads installation-wide settings from a configuration file. The factory `standard()` points the
 * configuration at a single settings file. The constructor wraps it with `derErstenDateiVon`.
 * `istProduktivinstanz` reads one yes/no entry through the `Configured` lookup.
 */
package com.pririto.werp.configuration.installation;

import com.pririto.base.configuration.domain.Settings;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.performance.uc4nderungsufcberwachteConfiguration;
import com.pririto.base.properties.userLevel.Configured;

public class FileBasedInstallationConfiguration extends LoggedObject implements InstallationConfiguration {

	public static FileBasedInstallationConfiguration standard() {
		// The `VirtualFile` array holds exactly one entry, the installation file resolved through
		// `Settings.inFileAt`.
		return new FileBasedInstallationConfiguration(
				new Configuration(new VirtualFile[] { Settings.inFileAt("application/installation.config") }));
	}

	private final uc4nderungsufcberwachteConfiguration configuration;
	
	protected FileBasedInstallationConfiguration(Configuration configuration) {
		this.configuration = uc4nderungsufcberwachteConfiguration.derErstenDateiVon(configuration);
	}

	@Override
	public boolean istProduktivinstanz() {
		// The entry is read as a boolean with `false` given as fallback, so `false` is also what
		// callers get when the entry yields no value.
		return Configured.entry("ist.im.echteinsatz[ja/nein]")
				.asBoolean()
				.withFallback(false)
				.in(this.configuration);
	}
	
	
}
