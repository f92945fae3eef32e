/*
 * Attaches context menus to Swing components and builds menus for entities. mit registers a mouse
 * listener on the wrapped component; on a popup trigger, it asks the supplied function for a menu
 * for the clicked component and shows it at the mouse position. erstellenFür builds a menu titled
 * with an entity's number text. Each Eintrag becomes a menu item bound to that entity, with
 * optional separators around it.
 */
package com.pririto.werp.gui.input;

import com.pririto.werp.domain.entitue4t.Entitue4t;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * @brief Hilfsklasse zur API-Unterstützung für den Aufbau von Kontextmenüs.
 */
public final class Kontextmenufc
{

	// Attribute:

	private final JComponent widget;

	// Konstruktoren:

	private Kontextmenufc (final JComponent widget)
	{
		this.widget = widget;
	}

	// Methoden:

	public static Kontextmenufc für (final JComponent widget)
	{
		return new Kontextmenufc(widget);
	}

	public void mit (final Function<JComponent, JPopupMenu> menü)
	{
		// The menu function runs anew on every trigger, so each menu is built for the component's
		// current state.
		widget.addMouseListener(popupListener(menü));
	}

	protected MouseListener popupListener (final Function<JComponent, JPopupMenu> menü)
	{
		// Press, click and release are all checked because platforms differ in which of these
		// events reports the popup trigger.
		final MouseListener result = new MouseAdapter() {

			@Override
			public void mousePressed (final MouseEvent e)
			{
				checkPopup(e);
			}

			@Override
			public void mouseClicked (final MouseEvent e)
			{
				checkPopup(e);
			}

			@Override
			public void mouseReleased (final MouseEvent e)
			{
				checkPopup(e);
			}

			private void checkPopup (final MouseEvent e)
			{
				if (!e.isPopupTrigger()) {
					return;
				}
				final var selectedComponent = e.getComponent();
				// Events from components that are not JComponents are ignored.
				if (selectedComponent instanceof JComponent swing) {
					menü.apply(swing).show(swing, e.getX(), e.getY());
				}
			}
		};
		return result;
	}

	// Fabrik-Methoden:

	public static <E extends Entitue4t> JPopupMenu erstellenFür (final E entität, final Iterable<Eintrag<E>> einträge)
	{
		final var result = new JPopupMenu(entität.nummer().alsText());
		for (final var each : einträge) {
			// When one entry wants a separator after it and the next one wants one before it, both
			// separators appear.
			each.davor().ifPresent(result::add);
			result.add(each.alsMenuItem(entität));
			each.danach().ifPresent(result::add);
		}
		return result;
	}

	// Datenhaltende Klassen:

	public static class Eintrag<E extends Entitue4t> {

		private final String titel;
		private final Consumer<? super E> aktion;
		private boolean separatorDavor, separatorDanach;

		public Eintrag (final String titel, final Consumer<? super E> aktion)
		{
			this(titel, aktion, false, false);
		}

		public Eintrag (final String titel,
		                final Consumer<? super E> aktion,
		                final boolean separatorDavor,
		                final boolean separatorDanach)
		{
			this.titel = titel;
			this.aktion = aktion;
			this.separatorDavor = separatorDavor;
			this.separatorDanach = separatorDanach;
		}

		public Optional<JSeparator> davor()
		{
			// A new separator is made on every call so that each menu gets its own instance; it is
			// dropped unless the flag is set.
			return Optional.of(new JSeparator()).filter(j -> separatorDavor);
		}

		public Optional<JSeparator> danach()
		{
			return Optional.of(new JSeparator()).filter(j -> separatorDanach);
		}

		public JMenuItem alsMenuItem (final E entität)
		{
			final var result = new JMenuItem(titel);
			result.addActionListener(e -> aktion.accept(entität));

			return result;
		}
	}
}
