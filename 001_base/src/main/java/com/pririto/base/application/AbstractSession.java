/*
 * Keeps a session's named window stacks in a map keyed by stack identifier, together with an
 * optional main frame. The constructor always creates a stack under the session's own identifier,
 * and getMainWindowStack looks it up again by that key. createNewWindowStack only adds a stack
 * when the key is free; otherwise it returns the existing stack and ignores the windows passed in.
 * Subclasses set the main frame, and isMainFrame compares windows against it with equals.
 */
package com.pririto.base.application;

import com.pririto.base.gui.GenericWindowStack;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.logging.LoggedObject;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AbstractSession extends LoggedObject {
	private final Map<String, GenericWindowStack> windowStacks;

	private final String denotation;
	private final String identifier;

	private Frame sessionMainFrame;

	public AbstractSession(final String identifier) {
		this(identifier, "");
	}

	public AbstractSession(final String identifier, final String denotation) {
		this.identifier = identifier;
		this.denotation = denotation;
		windowStacks = new HashMap<>();

		// Immer einen Hauptfenster-Stack anlegen
		createNewWindowStack(identifier);
	}

	public final String getDenotation() {
		return denotation;
	}

	public Iterable<WindowStack> getWindowStacks() {
		// Returns a fresh list, so callers can iterate while stacks are added or removed, but they
		// won't see those later changes.
		return new ArrayList<>(windowStacks.values());
	}

	public GenericWindowStack getMainWindowStack() {
		return getWindowStack(identifier);
	}

	public GenericWindowStack getWindowStack(final String stackIdentifier) {
		return windowStacks.get(stackIdentifier);
	}

	public boolean hasWindowStack(final String stackIdentifier) {
		return windowStacks.containsKey(stackIdentifier);
	}

	public WindowStack createNewWindowStack(final String stackIdentifier, final Window... initialContent) {
		// For a duplicate identifier nothing is created and initialContent is dropped; the caller
		// gets the stack already stored.
		if (!hasWindowStack(stackIdentifier)) {
			final GenericWindowStack newStack = new GenericWindowStack(stackIdentifier);
			for (final Window window : initialContent) {
				newStack.getWindowStack().push(window);
			}

			windowStacks.put(stackIdentifier, newStack);
		}

		return getWindowStack(stackIdentifier);
	}

	public void removeWindowStack(final WindowStack stack) {
		// Removal goes by the stack's identifier, so removing the main stack makes
		// getMainWindowStack return null from then on.
		windowStacks.remove(stack.getIdentifier());
	}

	protected void setMainFrame(final Frame frame) {
		sessionMainFrame = frame;
	}

	protected Frame getMainFrame() {
		return sessionMainFrame;
	}

	public boolean hasMainFrame() {
		return null != getMainFrame();
	}

	public boolean isMainFrame(final Window window) {
		// The hasMainFrame check comes first so that equals is never called on a null frame before
		// setMainFrame has run.
		return hasMainFrame() && getMainFrame().equals(window);
	}
}
