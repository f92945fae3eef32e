package com.pririto.base.gui.util;

import com.pririto.base.threading.Executable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Eine {@link ActionListener}-Basisklasse, die dafuer sorgt, dass das Verarbeiten der
 * Aktion in einem eigenen Thread stattfindet, wobei sich der
 * Implementierer der Aktion nicht selbst um den {@link Thread} und andere
 * Threading-Geschichten kuemmern muss.
 */
public abstract class AsynchronousActionListener implements ActionListener
{
	@Override
	public void actionPerformed (ActionEvent e)
	{
		// Each event gets its own ActionExecutable, so two events never share state. Where the
		// action runs is decided by Executable.startExecution.
		Executable thread = new ActionExecutable(e);
		thread.startExecution();
	}

	/**
	 * Der Implementierer dieser Methode fuehrt seine Aktion in der
	 * ActionEvent-Verarbeitung aus.
	 * 
	 * @param e das ausloesende {@link ActionEvent}
	 * 
	 * @throws Exception
	 */
	protected abstract void performActionAsynchronously (ActionEvent e) throws Exception;

	/**
	 * {@link Executable}, das wir zum Ausfuehren der Aktion benutzen.
	 */
	protected class ActionExecutable extends Executable
	{
		private final ActionEvent event;

		/**
		 * Konstruktor, an den wir das {@link ActionEvent} durchreichen
		 * 
		 * @param event
		 */
		public ActionExecutable (ActionEvent event)
		{
			// A null event fails here with NullPointerException. The action command, which may be
			// null, is handed on as is.
			super(event.getActionCommand());
			this.event = event;
		}

		@Override
		protected void
			execute ()
				throws Exception
		{
			// Exceptions from the implementation leave this method unchanged and are left to
			// Executable.
			performActionAsynchronously(event);
		}
	}
}
