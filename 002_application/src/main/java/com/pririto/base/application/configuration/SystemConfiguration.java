package com.pririto.base.application.configuration;

import java.io.File;

/**
 * Startup settings. These are the locations of the files each subsystem reads, the look-and-feel
 * class names and the feature switches.
 */
public interface SystemConfiguration {

    public File getSplashScreenConfigurationFile();

    /**
     * A class name given as a string, not a class reference.
     */
    public String getLookAndFeelClassname();

    public String getLookAndFeelColorThemeClassname();

    public File getApplicationConfigurationFile();

    /**
     * AbstractApplicationEngine reads this file to build the interaction configuration shared by
     * actions and menus.
     */
    public File getInteractionConfigurationFile();

    /**
     * AbstractApplicationEngine passes this file to buildUserDataHolder when it is constructed.
     */
    public File getUserManagerConfigurationFile();

    public File getNativeLibraryConfigurationFile();

    public File getIconFile();

    public File getTeamCreditFile();

    public File getI18NConfigurationFile();

    public File getBootExecutionConfigurationFile();

    public File getAutoexecutionConfigurationFile();

    /**
     * Separate from the boot and autoexecution files. Each execution stage has its own file.
     */
    public File getCronexecutionConfigurationFile();

    public File getModuleConfigurationFile();

    /**
     * Returns whether to allow manual selection of the scheduling state of cron-jobs at runtime.
     *
     * @return Whether to allow manual selection of the scheduling state of cron-jobs at runtime.
     */
    public boolean getSelectCronProcessesSchedulingState();

    /**
     * Returns whether developer-mode-specific GUI-items may be presented to the user.
     *
     * @return Whether developer-mode-specific GUI-items may be presented to the user.
     */
    public boolean isDeveloperModeEnabled();

    /**
     * Returns whether to display a splashscreen during application startup.
     *
     * @return Whether to display a splashscreen during application startup.
     */
    public boolean isSplashscreenEnabled();

    /**
     * Returns whether the current system has a touch screen.
     *
     * @return Whether true if the system has a touch screen.
     */
    public boolean isTouchscreenEnabled();

    /**
     * Returns whether the enabling of a event bus logging also enables Base-debug logging.
     * The enabling of the eventbus logging does itself not enable it. It only redirects the events to the default logger.
     *
     * @return Whether the enabling of a event bus logging also enables Base-debug logging.
     */
    public boolean isNewsLoggingForced();

    /**
     * Returns whether a event bus logging should be active.
     *
     * @return Whether a event bus logging should be active.
     */
    public boolean isNewsLoggingEnabled();

    /**
     * Returns whether to display registered subscribers for each new-event.
     *
     * @return Whether to display registered subscribers for each new-event.
     */
    public boolean displayEventbusSubscribers();
}
