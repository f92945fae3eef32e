/*
 * Base for WERP windows. The constructor creates, through EDT.query, a JFrame that disposes itself
 * on close. show runs the subclass's buildUIFor, the sizing and the display in one
 * EDT.performBlocking block, and subclasses reach the session through session().
 */
package com.pririto.werp.gui.frame.generic;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.session.WerpSession;

import javax.swing.JFrame;

/**
 * @brief Basis-Implementierung für Fenster in der GUI von WERP mit JFrame.
 */
public abstract class WerpFrame
		extends LoggedObject
{

	// Attribute

	private final WerpSession session;
	private final JFrame frame;

	// Konstruktoren

	public WerpFrame(final WerpSession session, final String titel)
	{
		this.session = session;
		this.frame = EDT.query(() -> {
			final var result = new JFrame(titel);
			result.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			return result;
		});
	}

	// Methoden


	public void show()
	{
		EDT.performBlocking(() -> {
			buildUIFor(frame);
			frame.pack();
			// Because it comes after pack, the fixed 800 by 600 size replaces the packed size.
			frame.setSize(800, 600);
			frame.setVisible(true);
		});
	}

	// Implementierungshilfen

	protected abstract void buildUIFor(final JFrame frame);

	protected WerpSession session()
	{
		return session;
	}
}
