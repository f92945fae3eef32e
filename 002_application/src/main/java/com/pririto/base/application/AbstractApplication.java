/*
 * Drives a desktop application from construction to shutdown. The constructor sets up logging, the
 * exception handler, i18n and keyboard focus, loads the icon, shows a splash screen and starts the
 * event bus; boot() then builds the engine and modules, runs boot processes, schedules cron
 * processes, logs a user in and starts the user-dependent part. Subclasses supply the abstract
 * steps (engine, module list, login handler, sessions), which boot() calls in a fixed order.
 * Resources collected through addDependent are disposed by stop(), and performLogout ends one
 * session and runs the login cycle again on the same instance.
 */
package com.pririto.base.application;

import com.pririto.base.application.configuration.SystemConfiguration;
import com.pririto.base.application.configuration.implementation.SplashPropertiesProxy;
import com.pririto.base.application.gui.about.AboutInformation;
import com.pririto.base.application.gui.about.PriritoAboutInformation;
import com.pririto.base.application.gui.ux.KeyboardUX;
import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.loaders.VersionInfoFileLoader;
import com.pririto.base.application.login.LoginHandler;
import com.pririto.base.application.login.LogoutHandler;
import com.pririto.base.application.management.NewsReceivers;
import com.pririto.base.application.module.GenericModuleEngine;
import com.pririto.base.application.module.ModuleCreator;
import com.pririto.base.application.module.ModuleEngine;
import com.pririto.base.application.module.ModulesConfiguration;
import com.pririto.base.application.module.creation.ConfigurableModuleCreationInformation;
import com.pririto.base.application.module.creation.ModuleCreationInformation;
import com.pririto.base.application.module.internal.InformedModuleCreator;
import com.pririto.base.application.problem.ProblemDialogDisplayer;
import com.pririto.base.application.process.autoexecution.AutoProcessExecutor;
import com.pririto.base.application.process.boot.BootProcessExecutor;
import com.pririto.base.application.process.cron.CronProcessAdjuster;
import com.pririto.base.application.process.cron.CronProcessExecutionSpecification;
import com.pririto.base.application.process.cron.CronProcessProblemSubject;
import com.pririto.base.application.process.cron.CronProcessStarter;
import com.pririto.base.application.process.cron.GenericPriritoProcessJobProvider;
import com.pririto.base.application.process.cron.ProcessJobProvider;
import com.pririto.base.application.process.cron.management.ProcessManager;
import com.pririto.base.application.selection.CronProcessSelectorDialog;
import com.pririto.base.application.selection.ProcessExecutionSelection;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.session.UserInformationProvider;
import com.pririto.base.application.session.UserListener;
import com.pririto.base.application.shutdown.ApplicationShutdown;
import com.pririto.base.application.shutdown.RestartTarget;
import com.pririto.base.application.startup.news.AnwendungVollstue4ndigGestartet;
import com.pririto.base.application.topicality.UpdateHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.right.RightChecker;
import com.pririto.base.application.version.Version;
import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.datatypes.collections.iterable.UpcastingIterable;
import com.pririto.base.datatypes.exceptions.RegardingExceptions;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.ProcessingTimeSupervisedThreadedEventBus;
import com.pririto.base.eventbus.internal.ThreadedEventBus;
import com.pririto.base.eventbus.stopper.StopLifecycledReceivers;
import com.pririto.base.gui.icon.IconLoader;
import com.pririto.base.gui.splash.BootMessageLogger;
import com.pririto.base.gui.splash.NoPriritoSplash;
import com.pririto.base.gui.splash.PlatformPriritoSplash;
import com.pririto.base.gui.splash.PriritoSplash;
import com.pririto.base.gui.splash.SplashConfiguration;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DefaultPriritoI18NSetup;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.implementation.FileI18NConfiguration;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.dependent.DisposeDependentResources;
import com.pririto.base.listener.ListenerContainer;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.logging.exception.LoggingExceptionHandler;
import com.pririto.base.logging.implementation.PriritoLoggerFactory;
import com.pririto.base.properties.userLevel.SuffixProvider;
import com.pririto.base.system.Base;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.timing.DelayMeasurer;
import com.pririto.base.util.Parameter;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.swing.ImageIcon;

/**
 * S is the session type bound to user type U; the same instance serves as shutdown handler, logout
 * handler and user information provider, so sessions and login handlers receive this object as
 * their callback.
 */
public abstract class AbstractApplication<S extends PriritoSession<U>, U extends PriritoUser> extends LoggedObject implements PriritoApplication, ShutdownHandler<S>, LogoutHandler<S>, UserInformationProvider {

	private final static String BOOT_MESSAGE = "***** Booting Application";

	/**
	 * Limit handed to the supervised event bus for how long one news item may take to be
	 * processed; it is protected so subclasses that override createEventBusInstance can reuse it.
	 */
	protected static final long MAXIMUM_NEWS_PROCESSING_TIME_MILLISECONDS = 1000L;
	/**
	 * Created first in the constructor and stopped in removeSplashScreen, so the measured startup
	 * spans construction through the end of boot's splash phase.
	 */
	private DelayMeasurer startupTimeMeasurer;
	private PriritoSplash splashScreen;
	private String name;
	private Version version;
	private ImageIcon icon;
	private SystemConfiguration systemConfiguration;
	private AboutInformation aboutInformation;
	private ApplicationEngine<S, U> applicationEngine;
	private ListenerContainer<UserListener> sessionStateListeners;
	private CronProcessStarter cronStarter;
	private ModulesConfiguration modulesConfiguration;
	/**
	 * These final fields are set in the constructor; the non-final ones are filled in during
	 * boot() and stay null until their step has run.
	 */
	private final ApplicationShutdown shutdown;
	private final CronProcessProblemSubject cronProblemSubject;
	private final EventBus applicationBus;
	private final List<LifeCycle> dependentResources;
	/**
	 * False until build() returns; then holds the result of buildModuleDependentEnvironment.
	 */
	private boolean isFullyBuilt;
	/**
	 * Set in buildModules and later exposed as a process context object.
	 */
	private ModuleCreator moduleCreator;

	/**
	 * Reads name and version from the version info file through a loader, then delegates to the
	 * main constructor.
	 */
	protected AbstractApplication(ApplicationShutdown shutdown, VirtualFile versionInfoFile, SystemConfiguration systemConfiguration) {
		this(shutdown, new VersionInfoFileLoader(versionInfoFile), systemConfiguration);
	}

	protected AbstractApplication(ApplicationShutdown shutdown, VersionInfoFileLoader versionInfo, SystemConfiguration systemConfiguration) {
		this(shutdown, versionInfo.getApplicationName(), versionInfo.getVersion(), systemConfiguration);
	}

	/**
	 * Overridable methods are called from here, so subclass overrides run before the subclass's
	 * own fields are initialised.
	 */
	protected AbstractApplication(ApplicationShutdown shutdown, String name, Version version, SystemConfiguration systemConfiguration) {
		this.shutdown = shutdown;
		// The boot console message is written right after the measurer starts, before any other
		// setup.
		this.startupTimeMeasurer = new DelayMeasurer();
		Base.logOnConsole(BOOT_MESSAGE);

		this.name = name;
		this.version = version;
		this.systemConfiguration = systemConfiguration;
		this.sessionStateListeners = new ListenerContainer<>();
		this.dependentResources = new ArrayList<>();

		// Logging, exception handler, i18n and look and feel are set up before anything else, so
		// the journal entry, icon loading and splash below run with them in place.
		setupBaseSystem(systemConfiguration);

		noteApplicationStartInJournal();
		this.icon = loadIcon();
		this.splashScreen = buildVisibleSplashScreen(systemConfiguration);

		// The splash must exist before this call, since boot messages are written to it.
		showBootMessage("start");

		RightChecker.setGUIMode(RightChecker.GUIMode.USER_DIALOG);
		this.cronProblemSubject = new CronProcessProblemSubject();
		// The bus is created last because createEventBusInstance reads systemConfiguration, which
		// is assigned above; the bus is registered as a dependent and so is disposed by stop().
		this.applicationBus = createStartedEventBusInstance();
		this.isFullyBuilt = false;
	}

	protected void noteApplicationStartInJournal() {
		// For example, a denotation of "2.1" and a build id of "417" give "2.1 (Build 417)".
		String versionsinformation = version.denotation() + " (Build " + version.build().id() + ")";
		String logEntry = "Anwendung " + name + " startet in Version " + versionsinformation;
		getLogger().info(logEntry);

	}

	protected EventBus createStartedEventBusInstance() {
		// Starts the bus before returning it and adds it to the dependents, so callers receive a
		// running bus that stop() will dispose.
		ThreadedEventBus result = createEventBusInstance();
		result.start();
		addDependent(result);
		return result;
	}

	protected ThreadedEventBus createEventBusInstance() {
		// The two logging flags are passed as method references, so the bus asks the configuration
		// each time instead of copying the values once.
		return new ProcessingTimeSupervisedThreadedEventBus(MAXIMUM_NEWS_PROCESSING_TIME_MILLISECONDS, new StopLifecycledReceivers(),
				systemConfiguration::isNewsLoggingForced,
				systemConfiguration::isNewsLoggingEnabled);
	}

	protected void registerUncaughtExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
		// Covers threads without their own handler; the AWT system property names the handler
		// class so that exceptions on the event dispatch thread can reach the same handler type.
		Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
		System.setProperty("sun.awt.exception.handler", exceptionHandler.getClass().getName());
	}

	private void setupBaseSystem(SystemConfiguration systemProperties) {
		setupBaseServices(systemProperties);
	}

	protected ApplicationShutdown getShutdown() {
		return shutdown;
	}

	protected ImageIcon loadIcon() {
		// The icon is loaded on the Swing event dispatch thread through EDT.query, and its result
		// is returned to the caller.
		return EDT.query(() -> {
			return IconLoader.loadIcon(systemConfiguration.getIconFile());
		});
	}

	private PriritoSplash buildVisibleSplashScreen(SystemConfiguration systemProperties) {
		// The splash configuration is read from its own file named in the system configuration.
		SplashConfiguration splashConfiguration = new SplashPropertiesProxy(systemProperties.getSplashScreenConfigurationFile());
		PriritoSplash splash;
		// Only an active platform splash gives a visible one; both other branches yield a
		// NoPriritoSplash, and the enabled flag adds nothing but a warning.
		if (PlatformPriritoSplash.isActive()) {
			splash = new PlatformPriritoSplash(splashConfiguration);
		}
		else if (systemProperties.isSplashscreenEnabled()) {
			this.getLogger().warn("Using no splash instead of not yet implemented java splash.");
			splash = new NoPriritoSplash(splashConfiguration);
		}
		else {
			splash = new NoPriritoSplash(splashConfiguration);
		}
		return splash;
	}

	protected void setupLogging() {
		// Swapping the logger factory here affects every logger created afterwards.
		Base.setCurrentLoggerFactory(new PriritoLoggerFactory());
	}

	protected void setupExceptionHandler() {
		registerUncaughtExceptionHandler(new LoggingExceptionHandler());
	}

	protected void setupI18N(SystemConfiguration i18nConfiguration) {
		// The i18n file is wrapped by DeveloperOverdrive before FileI18NConfiguration reads it.
		DefaultPriritoI18NSetup.setupFor(new FileI18NConfiguration(DeveloperOverdrive.of(new LocalVirtualFile(i18nConfiguration.getI18NConfigurationFile()))));
	}

	protected void setupLookAndFeel(SystemConfiguration lookAndFeelConfiguration) {
		Parameter.isPresent(lookAndFeelConfiguration);
		// als Default wird Klassisch genutzt.
		KeyboardUX.enableModernFocusTraversal();
	}

	protected void setupBaseServices(SystemConfiguration servicesConfiguration) {
		// Order matters: logging first so the exception handler and i18n setup can log, then look
		// and feel last.
		setupLogging();
		setupExceptionHandler();
		setupI18N(servicesConfiguration);
		setupLookAndFeel(servicesConfiguration);
	}

	@Override
	public final synchronized AboutInformation getAboutInformation() {
		// Loaded lazily on first call and cached; synchronized so concurrent callers trigger one
		// load, and a null result is retried on the next call.
		if (null == this.aboutInformation) {
			this.aboutInformation = PriritoAboutInformation.loadInformationFrom(this, getSystemConfiguration().getTeamCreditFile(),
					getSystemConfiguration().getApplicationConfigurationFile());
		}
		return this.aboutInformation;
	}

	protected UpdateHandler provideUpdateHandler() {
		// The default handler does nothing; subclasses override to react to updates.
		return () -> {
			// use default implementation
		};
	}

	/**
	 * Steps run strictly in sequence and each boot message marks the next phase on the splash; any
	 * exception stops the remaining steps and is logged as fatal, so the user-dependent part never
	 * starts after a failure.
	 */
	public final void boot() {
		try {
			buildPreFrameworkResources();
			showBootMessage("framework");
			buildFramework();
			showBootMessage("application");
			// Errors thrown inside build() propagate out of here to the catch below.
			this.isFullyBuilt = build();
			showBootMessage("execution");
			startBootExecution();
			showBootMessage("server");
			startBackgroundServers();
			// The management bean is registered after the servers start but before the splash is
			// removed.
			registerManagementBeans();
			showBootMessage("done");
			removeSplashScreen();
			// Cron processes run with a separate system session, not the one created by the later
			// login.
			startCronExecution(createSystemSession());
			firstMinuteActions();
			// The published news carries the startup duration in milliseconds as read from the
			// measurer after removeSplashScreen stopped it.
			getApplicationBus().publish(AnwendungVollstue4ndigGestartet.jetzt(Duration.ofMillis(this.startupTimeMeasurer.getMillisecondDelay())));
			// Runs last and blocks on login through the subclass's login handler.
			startUserDependentApplication();
		} catch (Exception e) {
			getLogger().fatal(new NotI18NYet("Unable to boot application."), e);
		}
	}

	protected abstract void firstMinuteActions();

	protected final void showBootMessage(String i18nKeyPart) {
		// Builds a key from "boot.message" extended by the given part, e.g. "framework", and shows
		// its resolved text on the splash.
		this.showBootMessage(new I18NKey("boot.message").withKeyPart(i18nKeyPart));
	}

	protected final void showBootMessage(I18NResolvable message) {
		this.splashScreen.logBootMessage(message.resolvedText());
	}

	private void removeSplashScreen() {
		// Removing the splash also ends startup timing, and the readable duration is logged with
		// the application description.
		this.splashScreen.remove();
		this.startupTimeMeasurer.stop();
		getLogger().info(getDescription() + " startet in " + this.startupTimeMeasurer.getReadableShowtime() + ".");
	}

	protected void startBackgroundServers() {
		// do nothing yet.
	}

	@Override
	public EventBus getApplicationBus() {
		return this.applicationBus;
	}

	private void startUserDependentApplication() {
		// Login, start, auto-execution and listener notification follow in this order, so
		// listeners hear about a user only after that session's auto-execution has run.
		S currentSession = performLogin();
		start(currentSession);
		startAutoExecution(currentSession);
		notifyLoginPerformed(currentSession);
	}

	protected void stopUserDependentApplication(S currentSession) {
		// Teardown runs in reverse of startup: visuals first, then subclass resources bound to the
		// session, then the session is ended in the handler and stopped, and listeners are told
		// last.
		currentSession.destroyVisualContent();
		stopResourcesBoundTo(currentSession);
		getAbstractApplicationEngine().getSessionHandler().endSession(currentSession);
		currentSession.stop();
		notifyLogoutPerformed(currentSession);
	}

	protected abstract void stopResourcesBoundTo(S session);

	@Override
	public void addUserListener(UserListener listener) {
		this.sessionStateListeners.addListener(listener);
	}

	@Override
	public void removeUserListener(UserListener listener) {
		this.sessionStateListeners.removeListener(listener);
	}

	private void notifyLogoutPerformed(S currentSession) {
		// Listeners receive the session's user, not the session itself.
		for (UserListener listener : this.sessionStateListeners.getListeners()) {
			listener.notifyLogoutPerformed(currentSession.getUser());
		}
	}

	private void notifyLoginPerformed(S currentSession) {
		for (UserListener listener : this.sessionStateListeners.getListeners()) {
			listener.notifyLoginPerformed(currentSession.getUser());
		}
	}

	@Override
	public void performLogout(S currentSession) {
		// Stops the current session and immediately asks for a new login, so the application keeps
		// running under the next user.
		stopUserDependentApplication(currentSession);
		startUserDependentApplication();
	}

	private S performLogin() {
		// A new login handler is created for every login.
		LoginHandler<U> handler = createLoginHandler();
		U user = handler.performLogin(getAbstractApplicationEngine().getUserManager(), this);
		// The session is created from the logged-in user, user manager, action manager and this
		// application, and is started before it is returned.
		S result = getAbstractApplicationEngine().getSessionHandler().createSessionFor(user, getApplicationEngine().getUserManager(), this,
				getAbstractApplicationEngine().getActionManager());
		result.start();
		return result;
	}

	@Override
	public abstract void shutdownApplication(S session) throws IllegalAccessException;

	protected abstract LoginHandler<U> createLoginHandler();

	private void startBootExecution() {
		// Boot processes are read from the configured boot execution file and run once against the
		// engine, before background servers and cron.
		BootProcessExecutor executor = new BootProcessExecutor(DeveloperOverdrive.of(new LocalVirtualFile(getSystemConfiguration().getBootExecutionConfigurationFile())));
		executor.execute(getAbstractApplicationEngine());
	}

	protected void startCronExecution(S session) {
		this.cronStarter = new CronProcessStarter(DeveloperOverdrive.of(new LocalVirtualFile(getSystemConfiguration().getCronexecutionConfigurationFile())),
				buildProcessJobProvider(session), cronProblemSubject);
		// Added as dependent first so it is disposed even if scheduling below fails. The scheduler
		// starts only once every process is scheduled, so a disabled one is paused before it can fire.
		this.addDependent(this.cronStarter);
		this.cronStarter.scheduleProcessesFor(retrieveCronExecutionSelections(this.cronStarter.getCronProcessSpecifications()));
		// Scheduling happens before start so selections from the dialog are applied before any
		// trigger can fire.
		this.cronStarter.start();

		// The process manager is created from the started cron starter and registered as a process
		// context object so processes can reach it.
		ProcessManager processManager = cronStarter.createProcessManager();
		processManager.start();
		getAbstractApplicationEngine().getProcessContextHandler().registerProcessContextObject(processManager);
	}

	protected CronProcessProblemSubject getCronProblemSubject() {
		return cronProblemSubject;
	}

	protected ProcessJobProvider buildProcessJobProvider(S session) {
		return new GenericPriritoProcessJobProvider<>(getAbstractApplicationEngine().getActionManager(), session);
	}

	private Iterable<ProcessExecutionSelection> retrieveCronExecutionSelections(CronProcessExecutionSpecification[] specifications) {
		// The selection dialog is shown only when the configuration asks for it and at least one
		// cron specification exists; otherwise no selections are passed on.
		if (getSystemConfiguration().getSelectCronProcessesSchedulingState() && ArrayUtil.hasContent(specifications)) {
			// The dialog uses the window stack of another freshly created system session.
			CronProcessSelectorDialog dialog = new CronProcessSelectorDialog(createSystemSession().getMainWindowStack(), specifications);
			// An empty result from the dialog also falls back to an empty list.
			return dialog.showDialog().orElseGet(Collections::emptyList);
		}
		else {
			return Collections.emptyList();
		}
	}

	private void startAutoExecution(S systemSession) {
		// Auto-execution processes come from their own configuration file and run once per login
		// with the new user session.
		AutoProcessExecutor<S, U> executor = new AutoProcessExecutor<>(DeveloperOverdrive.of(new LocalVirtualFile(getSystemConfiguration().getAutoexecutionConfigurationFile())));
		executor.execute(getAbstractApplicationEngine(), systemSession);
	}

	protected void buildPreFrameworkResources() {
		// use this to overwrite the module system resources from outside.
	}

	private void buildFramework() {
		// The engine is added as a dependent right after creation so stop() disposes it.
		this.applicationEngine = buildApplicationEngine();
		this.addDependent(applicationEngine);

		// The problem dialog displayer subscribes to the application bus, so problems published
		// there are shown as dialogs.
		ProblemDialogDisplayer messageDisplayer = new ProblemDialogDisplayer();
		messageDisplayer.subscribeTo(getApplicationBus());
	}

	protected abstract ApplicationEngine<S, U> buildApplicationEngine();

	public final ApplicationEngine<S, U> getAbstractApplicationEngine() {
		return this.applicationEngine;
	}

	protected final void performDefaultShutdown(S session) {
		try {
			// A null session skips the user-dependent teardown, while the remaining shutdown steps
			// still run.
			if (null != session) {
				getLogger().info("The user " + session.getUser().getLogIn() + " stopped application " + getName());
				stopUserDependentApplication(session);
			}

			lastMinuteActions();

			stop();
			cleanup();
		} catch (Exception e) {
			getLogger().error("Error while performing default shutdown.", e);
		}
		finally {
			// Runs even if a step above throws, so the application always reaches its shutdown
			// target.
			shutdown.shutdownApplication();
		}
	}

	protected void lastMinuteActions() {
		// generally do nothing.
	}

	@Override
	public final void adjustCronProcesses(CronProcessAdjuster adjuster) {
		// A null adjuster is ignored; otherwise the cron starter must already exist, which holds
		// only after startCronExecution.
		if (null == adjuster) {
			return;
		}
		adjuster.adjustFor(this.cronStarter.getScheduler(), this.cronStarter.getCronTriggers());
	}

	private boolean build() {
		// Wraps buildInternally so Errors reach reactOnErrorsDuringBuild before being rethrown
		// unchanged, while any other throwable is rethrown wrapped in a RuntimeException.
		RegardingExceptions<Boolean, RuntimeException> withHandledErrors = new RegardingExceptions<Boolean, RuntimeException>() {
			@Override
			protected Boolean ifSomethingGoesWrongHere() {
				return buildInternally();
			}

			@Override
			protected RuntimeException thenHandle(Throwable t) {
				if (t instanceof Error) {
					Error error = (Error) t;
					reactOnErrorsDuringBuild(error);
					throw error;
				}
				throw new RuntimeException("Error during bootup of application.", t);
			}

			@Override
			protected Boolean fallbackResult() {
				// False is the fallback result offered to RegardingExceptions, which isFullyBuilt
				// would then report.
				return false;
			}

		};
		return withHandledErrors.perform();
	}

	protected final boolean buildInternally() {
		// Initial environment first, then module configuration, modules, module-dependent
		// environment, and finally process context objects.
		buildInitialEnvironment();
		RestartTarget.forWorkingDirectory().attemptToRemoveCommand();
		ModulesConfiguration modules = buildModuleConfiguration();
		// Stored before modules are built so getProcessContextObjects already includes it.
		modulesConfiguration = modules;
		// The subclass's creation information is upcast to the base element type expected by
		// buildModules.
		buildModules(new UpcastingIterable<>(getModuleCreationInformations(modules)));
		getLogger().debug("Modules built, continuing with dependent environment.");
		// The returned completeness flag becomes the value of isFullyBuilt.
		boolean isComplete = buildModuleDependentEnvironment();
		registerProcessContextObjects();
		return isComplete;
	}

	/**
	 * Callback for throwable during build.
	 * @param error
	 */
	protected void reactOnErrorsDuringBuild(Error error) {
		Parameter.isPresent(error);
	}

	public boolean isFullyBuilt() {
		return isFullyBuilt;
	}

	protected ModulesConfiguration buildModuleConfiguration() {
		// The module file is wrapped by DeveloperOverdrive and combined with the subclass's
		// configuration suffix.
		return new ModulesConfiguration(DeveloperOverdrive.of(new LocalVirtualFile(getSystemConfiguration().getModuleConfigurationFile())), configurationSuffix());
	}

	protected abstract SuffixProvider configurationSuffix();

	private void registerProcessContextObjects() {
		for (Object processContextObject : getProcessContextObjects()) {
			getAbstractApplicationEngine().getProcessContextHandler().registerProcessContextObject(processContextObject);
		}
	}

	@SuppressWarnings("rawtypes")
	private void buildModules(Iterable<ModuleCreationInformation> creationInformations) {
		// Module build messages go through a wrapper that formats them before they reach the
		// splash.
		ModuleEngine engine = new GenericModuleEngine(getApplicationBus(), new ModuleCreationContextBootMessageLogger(this.splashScreen));
		engine.buildModules(creationInformations);
		// The same Iterable is handed to both the module engine and the module creator.
		moduleCreator = new InformedModuleCreator(creationInformations, getApplicationBus());
	}

	protected abstract void buildInitialEnvironment();

	protected abstract Iterable<ConfigurableModuleCreationInformation> getModuleCreationInformations(ModulesConfiguration modules);

	protected abstract boolean buildModuleDependentEnvironment();

	/**
	 * Decorates another boot message logger by inserting each message into the
	 * "boot.message.module.build" text and passing on the resolved result.
	 */
	private static class ModuleCreationContextBootMessageLogger implements BootMessageLogger {
		private final BootMessageLogger messageLogger;

		public ModuleCreationContextBootMessageLogger(BootMessageLogger messageLogger) {
			this.messageLogger = messageLogger;
		}

		@Override
		public void logBootMessage(String message) {
			I18NText fullMessage = new I18NText("boot.message.module.build", message);
			this.messageLogger.logBootMessage(fullMessage.resolvedText());
		}
	}

	/**
	 * Subclasses may extend this list; it is used both for registration after build and for
	 * disposal in stop().
	 */
	protected Iterable<Object> getProcessContextObjects() {
		List<Object> result = new ArrayList<>();
		result.add(this.cronStarter);
		result.add(modulesConfiguration);
		result.add(applicationBus);
		result.add(moduleCreator);
		return result;
	}

	protected abstract S createSystemSession();

	protected abstract void start(S session);

	protected final void stop() {
		// Subclass shutdown work runs before any shared resource is disposed.
		stopAdditional();
		synchronized (this.dependentResources) {
			// Process context objects and then the collected dependents are disposed while holding
			// the same lock addDependent uses, so no resource is added during disposal.
			DisposeDependentResources.containedIn(getProcessContextObjects());
			DisposeDependentResources.givenAsLifecycle(this.dependentResources);
		}
	}

	protected abstract void stopAdditional();

	protected abstract void cleanup();

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getDescription() {
		// The buffer is created with a single-space argument, then receives the name and the
		// version.
		ChunkBuffer result = new DirectChunkBuffer(" ");
		result.append(getName());
		result.append(getVersion());
		return result.toString();
	}

	@Override
	public final Version getVersion() {
		return version;
	}

	@Override
	public final ImageIcon getIcon() {
		return icon;
	}

	protected final ApplicationEngine<S, U> getApplicationEngine() {
		return applicationEngine;
	}

	protected final SystemConfiguration getSystemConfiguration() {
		return systemConfiguration;
	}

	public final ApplicationInformation getApplicationInformation() {
		// Both accessors return this instance under a narrower type.
		return this;
	}

	public final PriritoApplication getApplication() {
		return this;
	}

	public static String getBootMessage() {
		return BOOT_MESSAGE;
	}

	public void addDependent(LifeCycle resource) {
		// Guarded by the list itself, matching the lock taken in stop().
		synchronized (this.dependentResources) {
			this.dependentResources.add(resource);
		}
	}

	@Override
	public String getCronProcessTriggerGroupName() {
		return cronStarter.getCronProcessTriggerGroupName();
	}

	private void registerManagementBeans() {
		// Registers on the JVM platform server; a failure, such as a second registration under the
		// same name, is logged and boot continues.
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		try {
			server.registerMBean(new NewsReceivers(getApplicationBus()), new ObjectName("com.pririto:type=NewsReceivers"));
		} catch (InstanceAlreadyExistsException | MBeanRegistrationException | NotCompliantMBeanException | MalformedObjectNameException e) {
			getLogger().error("Could not register management bean.", e);
		}
	}

}
