package com.pririto.base.lifecycle;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Simple base class for lifecycle objects that manage the resources of a {@link JComponent} object. <br>
 * Subclasses have to manage components that pass their lifecycle to this instance.
 * For resources being managed, exactly one instance is allowed.
 *
 *
 */
public abstract class AbstractComponentLifeCycle<C extends JComponent> extends AbstractLifeCycle implements AncestorListener {
	/**
	 * Held for the lifetime of this instance; the ancestor listener is registered on this
	 * component.
	 */
	private final C component;
	
	/**
	 * Constructs this instance with the JComponent this instance is managing.
	 */
	protected AbstractComponentLifeCycle(final C component) {
		this.component = component;
	}

	/**
	 * Registers for ancestor events before internalStart, so taking the component out of its
	 * hierarchy stops this instance.
	 */
	@Override
	public final void begin() {
		component.addAncestorListener(this);
		internalStart();
	}

	@Override
	public final void end() {
		component.removeAncestorListener(this);
		internalStop();
	}

	/**
	 * Cares for start of the managed JComponent
	 */
	protected abstract void internalStart();

	/**
	 * Cares for stop of the managed JComponent
	 */
	protected abstract void internalStop();

	/**
	 * Returns the JComponent this instance is managing
	 */
	protected final C getManagedComponent() {
		return component;
	}

	public void ancestorAdded(final AncestorEvent event) {
	}

	public void ancestorMoved(final AncestorEvent event) {
	}

	/**
	 * Taking the component out of its hierarchy stops this instance; ancestorAdded does nothing,
	 * so adding it back does not restart it.
	 */
	public void ancestorRemoved(final AncestorEvent event) {
		stop();
	}
}
