package com.pririto.base.lifecycle;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.DialogCloseListener;
import com.pririto.base.gui.dialog.PriritoDialog;

/**
 * Simple base class for lifecycle objects that manage the resources of an
 * {@link PriritoDialog} object. <br>
 * Subclasses have to manage Dialogs that pass their lifecycle to this instance.
 * For resources being managed, exactly one instance is allowed.
 *
 *
 */
public abstract class AbstractDialogLifeCycle<D extends AbstractPriritoDialog> extends AbstractLifeCycle implements DialogCloseListener {
	private final D managedDialog;

	/**
	 * Constructs this instance with the Dialog this instance is managing.
	 */
	protected AbstractDialogLifeCycle(final D dialog) {
		managedDialog = dialog;
	}

	/**
	 * Final so subclasses hook in through internalStart; the close listener is registered first.
	 */
	@Override
	public final void begin() {
		managedDialog.addCloseListener(this);
		internalStart();
	}

	/**
	 * Unregisters the close listener, so a later close of the same dialog does not call stop
	 * again.
	 */
	@Override
	public final void end() {
		managedDialog.removeCloseListener(this);
		internalStop();
	}

	/**
	 * Cares for start of the managed dialog
	 */
	protected abstract void internalStart();

	/**
	 * Cares for stop of the managed dialog
	 */
	protected abstract void internalStop();

	/**
	 * Closing the managed dialog stops this lifecycle and with it the managed resources.
	 */
	@Override
	public void dialogClosed(final PriritoDialog dialog) {
		stop();
	}

	/**
	 * Returns the Dialog this instance is managing
	 */
	protected final D getManagedDialog() {
		return managedDialog;
	}
}
