/*
 * Session for one user that stores arbitrary per-session properties, pushes and pops windows on
 * its window stacks, checks rights through a PermissionDecider and stops registered dependent
 * resources. The String property methods are a view over the object-keyed property map, and only
 * non-null String values count as string properties. Window methods resolve the requested stack to
 * a known one, falling back to the main stack, and track that stack's main frame as frames are
 * shown and hidden. The property map and the dependent-resource list are each guarded by their own
 * lock.
 */
package com.pririto.base.application.session;

import com.pririto.base.application.AbstractSession;
import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.configuration.ConfigurationContext;
import com.pririto.base.application.configuration.implementation.DefaultConfigurationContexts;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.GenericWindowStack;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.Stoppable;
import com.pririto.base.lifecycle.dependent.DisposeDependentResources;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Gemeinsame Implementierung von {@link PriritoSession}.
 * 
 */
public class BasicPriritoSession<S extends PriritoSession<U>, U extends PriritoUser> extends AbstractSession
		implements PriritoSession<U> {

	private final U user;
	private final PermissionDecider<U> userManager;
	private final ActionManager<S, U> actionManager;
	private final PriritoApplication application;
	private final Map<Object, Object> sessionPropertyMap;
	private final List<Stoppable> dependentResources;

	/**
	 * Erzeugt eine neue Session für einen bestimmten Benutzer.
	 * 
	 * @param user
	 *            neuer Benutzer
	 * @param userManager
	 *            prüft die Berechtigungen des Benutzers
	 * @param application
	 *            zugehörige Anwendung
	 * @param actionManager
	 *            Action Manager
	 */
	public BasicPriritoSession(U user, PermissionDecider<U> userManager, PriritoApplication application,
			ActionManager<S, U> actionManager) {
		// The user's login is passed to the base class, so user must not be null.
		super(user.getLogIn());
		this.user = user;
		this.userManager = userManager;
		this.application = application;
		this.actionManager = actionManager;
		sessionPropertyMap = new HashMap<>();
		dependentResources = new ArrayList<>();
	}

	@Override
	public EventBus getApplicationBus() {
		return application.getApplicationBus();
	}

	@Override
	public final ConfigurationContext getConfigurationContext() {
		// Always the shared SESSION context, whatever the user.
		return DefaultConfigurationContexts.SESSION;
	}

	@Override
	public final String getProperty(String key) throws NoSuchElementException {
		// Throws when the key is absent, maps to null or maps to a non-String value, since all
		// three cases give null here.
		final String result = getProperty(key, null);
		if (result != null) {
			return result;
		} else {
			throw new NoSuchElementException("Eintrag nicht gefunden.");
		}
	}

	@Override
	public final String getProperty(String key, String fallbackValue) {
		// Example: a key mapped to an Integer returns fallbackValue even though hasProperty is
		// true.
		if (hasProperty(key)) {
			final Object result = getSessionProperty(key).orElse(null);
			if (result instanceof String) {
				return (String) result;
			}
		}
		return fallbackValue;
	}

	@Override
	public final boolean hasProperty(String key) {
		return getSessionProperty(key).isPresent();
	}

	@Override
	public final void setProperty(String key, String value) {
		setSessionProperty(key, value);
	}

	@Override
	public void setSessionProperty(Object key, Object value) {
		// A null key is silently ignored. A null value is stored but reads back as absent, because
		// getSessionProperty wraps it with ofNullable.
		if (key != null) {
			synchronized (sessionPropertyMap) {
				sessionPropertyMap.put(key, value);
			}
		}
	}

	@Override
	public Optional<Object> getSessionProperty(Object key) {
		if (null != key) {
			synchronized (sessionPropertyMap) {
				if (sessionPropertyMap.containsKey(key)) {
					return Optional.ofNullable(sessionPropertyMap.get(key));
				}
			}
		}
		return Optional.empty();
	}

	@Override
	public Object removeSessionProperty(Object key) {
		if (key != null) {
			synchronized (sessionPropertyMap) {
				return sessionPropertyMap.remove(key);
			}
		}
		return null;
	}

	private GenericWindowStack getStackFor(WindowStack stack) {
		// Windows for a null stack or an unregistered stack identifier go onto the main stack.
		if (null != stack && hasWindowStack(stack.getIdentifier())) {
			return getWindowStack(stack.getIdentifier());
		} else {
			return getMainWindowStack();
		}
	}

	@Override
	public void showWindow(Window window) {
		showWindow(getMainWindowStack(), window);
	}

	@Override
	public void showWindow(WindowStack stack, Window window) {
		final GenericWindowStack realStack = getStackFor(stack);
		// A Frame becomes the main frame only when it is shown on an empty stack. Later frames are
		// simply pushed.
		if (window instanceof Frame) {
			if (realStack.getWindowStack().isEmpty()) {
				realStack.setAbstractMainFrame((Frame) window);
			}
		}
		realStack.getWindowStack().push(window);
	}

	@Override
	public void hideWindow(Window window) {
		hideWindow(getMainWindowStack(), window);
	}

	@Override
	public void hideWindow(WindowStack stack, Window window) {
		final GenericWindowStack realStack = getStackFor(stack);
		if (realStack.getWindowStack().isEmpty()) {
			return;
		}

		// Pops the top window whatever window is passed, so windows have to be hidden in the
		// reverse order they were shown. The passed window only decides whether the main frame is
		// cleared.
		hideMainFrame(realStack, window);

		realStack.getWindowStack().pop();
	}

	private void hideMainFrame(GenericWindowStack realStack, Window window) {
		if (!(window instanceof Frame)) {
			return;
		}

		if (realStack.hasMainFrame() && isMainFrame(window)) {
			realStack.setAbstractMainFrame(null);
		}
	}

	@Override
	public U getUser() {
		return user;
	}

	@Override
	public boolean isAllowed(RightIdentifier credentialIdentifier) {
		// Checks the rights of this session's user through the decider given at construction.
		return userManager.hasPermission(getUser(), credentialIdentifier);
	}

	/**
	 * Entfernt die von dieser Session verwendeten Daten. Dazu gehören alle offenen Fenster aller Fenster-Stapel.
	 */
	@Override
	public void destroyVisualContent() {
		for (WindowStack stack : getWindowStacks()) {
			destroyVisualContentOf(stack);
		}
	}

	/**
	 * Hides and disposes from the top down until the window just disposed is the stack's main
	 * frame, or until the stack is empty.
	 */
	public void destroyVisualContentOf(WindowStack stack) {
		// Example: a stack holding frame F under dialog D. D is hidden and disposed, and because D
		// differs from F the loop continues. Then F is hidden and disposed, and the loop stops.
		// With no main frame it runs until the stack is empty.
		final Window mainFrame = stack.getAbstractMainFrame();
		final GenericWindowStack realStack = getStackFor(stack);
		Window activeWindow;
		do {
			if (realStack.getWindowStack().isEmpty()) {
				break;
			}
			activeWindow = stack.getActiveWindow();
			hideWindow(stack, activeWindow);
			activeWindow.dispose();
		} while (mainFrame != activeWindow);
	}

	@Override
	public ActionManager<S, U> getActionManager() {
		return actionManager;
	}

	@Override
	public PriritoApplication getApplication() {
		return application;
	}

	@Override
	public void start() {
		// nothing by default
	}

	@Override
	public void stop() {
		synchronized (dependentResources) {
			// Runs under the list's lock so that no resource can be added while the dependents are
			// being disposed.
			DisposeDependentResources.givenBy(dependentResources);
		}
	}

	public void addDependent(LifeCycle resource) {
		// Compiles because a LifeCycle is a Stoppable, so it joins the same list that stop
		// disposes.
		add(resource);
	}

	public void add(Stoppable dependent) {
		synchronized (dependentResources) {
			dependentResources.add(dependent);
		}
	}
}
