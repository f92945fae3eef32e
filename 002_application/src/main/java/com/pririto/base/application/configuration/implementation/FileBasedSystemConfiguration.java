/*
 * Implements SystemConfiguration over two layers: a user properties file, then the internal
 * system/system.settings, then the path or value hard-coded in each getter. File settings are
 * relative paths that FileLocator resolves. Nothing is cached; each getter goes through the
 * fallback chain on every call.
 */
package com.pririto.base.application.configuration.implementation;

import com.pririto.base.application.configuration.SystemConfiguration;
import com.pririto.base.configuration.SecureConfiguration;
import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;

import java.io.File;

public class FileBasedSystemConfiguration extends ConfigurationFallbackHandler implements SystemConfiguration {

    /**
     * The user layer is a SecureConfiguration over the given file with a display denotation; the
     * default layer is a Configuration over a single file located under
     * ConfigurationLocationOf.internals().
     */
    public FileBasedSystemConfiguration(VirtualFile propertiesFile) {
        super(new SecureConfiguration(propertiesFile, "Pririto Systemeinstellungen (Kunden-Layer)"),
              new Configuration(new VirtualFile[]{
                      FileLocator.getFile(
                              ConfigurationLocationOf.internals(), "system/system.settings")}));
    }

    @Override
    public File getSplashScreenConfigurationFile() {
        return getFileProperty(
                "file.configuration.splashScreen", "internals/presentation/splashscreen.settings");
    }

    @Override
    public String getLookAndFeelClassname() {
        // Without a setting, the standard Swing Metal look and feel is used.
        return getStringProperty(
                "gui.lookAndFeel.classname", "javax.swing.plaf.metal.MetalLookAndFeel");
    }

    @Override
    public String getLookAndFeelColorThemeClassname() {
        return getStringProperty(
                "gui.lookAndFeel.colorTheme.classname", "");
    }

    @Override
    public File getApplicationConfigurationFile() {
        return getFileProperty(
                "file.configuration.application", "settings/application/application.properties");
    }

    @Override
    public File getInteractionConfigurationFile() {
        // The key file.configuration.menumanager selects the interaction settings file that
        // AbstractApplicationEngine reads for both its action and menu managers.
        return getFileProperty(
                "file.configuration.menumanager", "internals/interaction/interaction.settings");
    }

    @Override
    public File getUserManagerConfigurationFile() {
        return getFileProperty(
                "file.configuration.usermanager", "internals/usermanagement/usermanager.settings");
    }

    @Override
    public File getIconFile() {
        return getFileProperty("file.icon", "resources/images/icons/icon16.png");
    }

    @Override
    public File getTeamCreditFile() {
        return getFileProperty(
                "file.configuration.teamCredits", "internals/presentation/teamcredits.settings");
    }

    @Override
    public File getI18NConfigurationFile() {
        return getFileProperty("file.configuration.i18n", "settings/system/i18n.config");
    }

    @Override
    public File getAutoexecutionConfigurationFile() {
        return getFileProperty("file.configuration.autoexecution",
                               "settings/system/execution/autoexec.config");
    }

    @Override
    public File getBootExecutionConfigurationFile() {
        return getFileProperty(
                "file.configuration.bootexecution", "settings/system/execution/bootexec.config");
    }

    @Override
    public File getCronexecutionConfigurationFile() {
        return getFileProperty(
                "file.configuration.cronexecution", "settings/system/execution/cronexec.config");
    }

    @Override
    public File getModuleConfigurationFile() {
        return getFileProperty(
                "file.configuration.modules", "settings/system/module.config");
    }

    @Override
    public boolean getSelectCronProcessesSchedulingState() {
        // Manual cron scheduling selection stays off unless a layer enables it.
        return getBooleanProperty("processes.cron.scheduleSelection.enabled", false);
    }

    @Override
    public boolean isDeveloperModeEnabled() {
        return getBooleanProperty("developer.mode.enabled", false);
    }

    @Override
    public boolean isSplashscreenEnabled() {
        // Splash screen defaults to on, as does event bus logging, while the other boolean
        // settings here default to off.
        return getBooleanProperty("splashscreen.enabled", true);
    }

    @Override
    public File getNativeLibraryConfigurationFile() {
        return getFileProperty(
                "file.configuration.nativelibrary.paths", "internals/system/nativelibs.settings");
    }

    @Override
    public boolean isTouchscreenEnabled() {
        return getBooleanProperty("touchscreen.enabled", false);
    }

    @Override
    public boolean isNewsLoggingForced() {
        return getBooleanProperty("eventbus.logging.forced", false);
    }

    @Override
    public boolean isNewsLoggingEnabled() {
        return getBooleanProperty("eventbus.logging.enabled", true);
    }

    @Override
    public boolean displayEventbusSubscribers() {
        // The key includes the literal suffix [yes/no], so a properties file must use the exact
        // key with the brackets.
        return getBooleanProperty("eventbus.display.subscribers[yes/no]", false);
    }
}
