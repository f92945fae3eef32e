/*
 * Wraps another WerpSession and passes each overridden call on to it unchanged, so properties,
 * windows, user, rights, lifecycle, bus and clock all come from the wrapped session. The only
 * answer of its own is webSession(), which returns this wrapper. Callers can therefore ask any
 * WerpSession for its web view: a wrapped DemoWerpSession answers empty when held directly but
 * reports the wrapper when reached through it.
 */
package com.pririto.werp.domain.session.web;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.configuration.ConfigurationContext;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.Stoppable;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.session.WerpSession;

import java.awt.Window;
import java.time.Clock;
import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Spezielle Session für werp als Webanwendung. Alle Aufrufe werden an die
 * innere Session weitergereicht; nur {@link #webSession()} liefert diese
 * Session selbst.
 */
public class WebWerpSession implements WerpSession {

	/**
	 * Holds all state; the wrapper keeps none. It is not checked for null, so a null from the
	 * constructor shows up only as a NullPointerException on the first forwarded call.
	 */
	private final WerpSession internal;

	public WebWerpSession(WerpSession internal) {
		this.internal = internal;
	}

	@Override
	public void add(Stoppable dependent) {
		internal.add(dependent);
	}

	@Override
	public ConfigurationContext getConfigurationContext() {
		return internal.getConfigurationContext();
	}

	@Override
	public String getProperty(String key) throws NoSuchElementException {
		return internal.getProperty(key);
	}

	/**
	 * Stopping the wrapper stops the wrapped session itself; there is no separate lifecycle for
	 * the wrapper.
	 */
	@Override
	public void stop() {
		internal.stop();
	}

	@Override
	public String getProperty(String key, String fallbackValue) {
		return internal.getProperty(key, fallbackValue);
	}

	@Override
	public void start() {
		internal.start();
	}

	@Override
	public boolean hasProperty(String key) {
		return internal.hasProperty(key);
	}

	@Override
	public boolean isUserSession() {
		return internal.isUserSession();
	}

	@Override
	public void setProperty(String key, String value) {
		internal.setProperty(key, value);
	}

	/**
	 * Not forwarded on purpose, so the result depends on which object the caller holds: the
	 * wrapper always reports itself, whatever the wrapped session says.
	 */
	@Override
	public Optional<WebWerpSession> webSession() {
		return Optional.of(this);
	}

	@Override
	public void addDependent(LifeCycle resource) {
		internal.addDependent(resource);
	}

	/**
	 * The varargs array goes on as the same array, so the wrapped session sees exactly the context
	 * objects given here.
	 */
	@Override
	public Thread startProcessFor(String actionIdentifier, Object... context) {
		return internal.startProcessFor(actionIdentifier, context);
	}

	@Override
	public void setSessionProperty(Object key, Object value) {
		internal.setSessionProperty(key, value);
	}

	@Override
	public Optional<Object> getSessionProperty(Object key) {
		return internal.getSessionProperty(key);
	}

	@Override
	public Object removeSessionProperty(Object key) {
		return internal.removeSessionProperty(key);
	}

	@Override
	public Optional<Object> retrieveSessionProperty(Object key) {
		return internal.retrieveSessionProperty(key);
	}

	/**
	 * Because the argument keeps its static type Class<T>, the call on the wrapped session also
	 * binds to the typed overload and not to the Object-key variant.
	 */
	@Override
	public <T> Optional<T> retrieveSessionProperty(Class<T> key) {
		return internal.retrieveSessionProperty(key);
	}

	@Override
	public <T> Optional<T> sessionPropertyFor(Class<T> keyAndType) {
		return internal.sessionPropertyFor(keyAndType);
	}

	@Override
	public <T> Optional<T> sessionPropertyFor(Object key, Class<T> type) {
		return internal.sessionPropertyFor(key, type);
	}

	@Override
	public void showWindow(Window window) {
		internal.showWindow(window);
	}

	@Override
	public void showWindow(WindowStack stack, Window window) {
		internal.showWindow(stack, window);
	}

	@Override
	public void hideWindow(Window window) {
		internal.hideWindow(window);
	}

	@Override
	public void hideWindow(WindowStack stack, Window window) {
		internal.hideWindow(stack, window);
	}

	@Override
	public boolean isMainFrame(Window window) {
		return internal.isMainFrame(window);
	}

	/**
	 * The user and the rights check come from the wrapped session; the wrapper adds no restriction
	 * of its own.
	 */
	@Override
	public PlainWerpUser getUser() {
		return internal.getUser();
	}

	@Override
	public boolean isAllowed(RightIdentifier right) {
		return internal.isAllowed(right);
	}

	@Override
	public void destroyVisualContent() {
		internal.destroyVisualContent();
	}

	/**
	 * S is inferred at the caller and handed through unchanged, so the action manager is typed
	 * exactly as the wrapped session returns it.
	 */
	@Override
	public <S extends PriritoSession<PlainWerpUser>> ActionManager<S, PlainWerpUser> getActionManager() {
		return internal.getActionManager();
	}

	@Override
	public PriritoApplication getApplication() {
		return internal.getApplication();
	}

	@Override
	public Iterable<WindowStack> getWindowStacks() {
		return internal.getWindowStacks();
	}

	@Override
	public WindowStack getMainWindowStack() {
		return internal.getMainWindowStack();
	}

	@Override
	public WindowStack createNewWindowStack(String identifier, Window... initialContent) {
		return internal.createNewWindowStack(identifier, initialContent);
	}

	@Override
	public void removeWindowStack(WindowStack stack) {
		internal.removeWindowStack(stack);
	}

	@Override
	public EventBus getApplicationBus() {
		return internal.getApplicationBus();
	}

	/**
	 * The clock is the wrapped session's, e.g. the system default zone clock for a
	 * DemoWerpSession.
	 */
	@Override
	public Clock zeitgeber() {
		return internal.zeitgeber();
	}
}
