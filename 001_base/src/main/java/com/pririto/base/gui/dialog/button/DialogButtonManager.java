package com.pririto.base.gui.dialog.button;

import com.pririto.base.datatypes.collections.iterable.CollectionIterable;
import com.pririto.base.gui.dialog.DialogNotification;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.logging.implementation.Log4jPriritoLogger;
import com.pririto.base.threading.ThreadMutex;
import com.pririto.base.util.Parameter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Verwaltet die Buttons eines Dialogfensters.
 * 
 * Der Verantwortungsbereich eines ButtonManagers betrifft folgende Bereiche:
 * <ul>
 * <li>Liste von Schaltflächen, die im Dialog benötigt/angezeigt werden</li>
 * <li>Anordnung der Schaltflächen nach ihrem {@link DialogButtonType}</li>
 * <li>Koordination der Buttons mit der {@link DialogNotification} (über
 * {@link DialogButtonHandler})</li>
 * <li>Erstellung des Panels mit den sichtbaren Schaltflächen</li>
 * </ul>
 */
public class DialogButtonManager extends LoggedObject implements ActionListener {
	/**
	 * Standard für den Rand des Buttonpanels.
	 */
	private static final Border BUTTON_PANEL_BORDER = BorderFactory
			.createEmptyBorder(17, 5, 11, 11);
	/**
	 * Definiert den horizontalen Abstand der Dialogbuttons voneinander.
	 */
	private static final Dimension BUTTON_SPACER = new Dimension(5, 0);

	/**
	 * Menge der verwalteten Schaltflächen, geschützt durch {@link #lock}.
	 */
	private final Set<DialogButton> buttons;

	/**
	 * Liste mit den Buttons und den dazugehörigen Typen, geschützt durch
	 * {@link #lock}.
	 */
	private final List<TypedDialogButton> buttonList;

	/**
	 * Die DialogNotification, über die der Dialog geschlossen wird.
	 */
	private final DialogNotification notification;

	/**
	 * Mutex für die Synchronisation der Buttonlisten.
	 */
	private final ThreadMutex lock;

	/**
	 * Der Button für die Hilfe (bei Bedarf darf er gesetzt werden). Er übernimmt
	 * nicht die Handhabung der anderen Buttons.
	 */
	private JButton helpButton;

	/**
	 * Standardkonstruktor für den {@link DialogButtonManager} ohne
	 * {@link DialogNotification}. Der Dialog wird dann durch die Buttons nicht
	 * geschlossen.
	 */
	public DialogButtonManager() {
		this(null);
	}

	/**
	 * Konstruktor für den DialogButtonManager mit einer
	 * {@link DialogNotification}, über die der Dialog geschlossen wird.
	 * 
	 * @param notification
	 *            Gewünschte DialogNotification.
	 */
	public DialogButtonManager(DialogNotification notification) {
		// With a null notification, no button click ever closes the dialog.
		this.notification = notification;
		buttons = new HashSet<DialogButton>();
		buttonList = new ArrayList<DialogButtonManager.TypedDialogButton>();
		lock = new ThreadMutex();
		helpButton = null;
	}

	/**
	 * Entfernt alle verwalteten Buttons. Die Hilfeschaltfläche bleibt erhalten.
	 */
	public void removeAll() {
		synchronized (lock) {
			for (DialogButton button : buttons) {
				button.removeActionListener(this);
			}
			buttons.clear();
			buttonList.clear();
		}
	}

	/**
	 * Fügt einen Button in den DialogButtonManager ein, so dass er bei der
	 * Erstellung des Buttonpanels berücksichtigt wird.
	 * 
	 * @param button
	 *            Der Button, der hinzugefügt wird.
	 * @param type
	 *            Der Typ des Buttons.
	 */
	public void addButton(DialogButton button, DialogButtonType type) {
		Parameter.arePresent(button);
		synchronized (lock) {
			// The button set ignores duplicates but the typed list does not. Adding the same
			// button twice gives two panel entries and a second action listener, so one click is
			// handled twice.
			buttons.add(button);
			buttonList.add(new TypedDialogButton(button, type));
		}
		// removeAll detaches this listener again.
		button.addActionListener(this);
	}

	/**
	 * Setzt die Hilfeschaltfläche des Dialoges.
	 * 
	 * @param helpButton
	 *            Neuer Button.
	 */
	public void setHelpButton(JButton helpButton) {
		this.helpButton = helpButton;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Other sources are ignored, including any help button that was given this listener.
		if (event.getSource() instanceof DialogButton) {
			DialogButton source = (DialogButton) event.getSource();

			try {
				// Throws NoSuchElementException when the button is not registered. Because of the
				// && chain, wantsToCloseWith is only asked after the handler returned true.
				DialogButtonHandler buttonHandler = getButtonHandlerFor(source);

				// 1) Führe die Aktion aus, die der Button bereithält.
				boolean closeDialog = buttonHandler
						.handleDialogButtonActivation(source);

				// 2) Wenn der Handler es sagt und die Notification zustimmt,
				// wird der Dialog geschlossen.
				if (closeDialog && null != notification
						&& notification.wantsToCloseWith(source)) {
					notification.closeDialog(source);
				}
			} catch (NoSuchElementException e) {
				// Only the unregistered case is caught. Exceptions from the handler itself
				// propagate to the caller.
				getLogger().warn(
						"Did not find any handler for this button: "
								+ event.getSource(), e);
			}
		}
	}

	/**
	 * Gibt an, ob bei diesem Dialog überhaupt Buttons registriert sind.
	 * 
	 * @return Ob der Button-Manager Buttons besitzt.
	 */
	public boolean hasButtons() {
		synchronized (lock) {
			return !buttons.isEmpty();
		}
	}

	/**
	 * Gibt an, ob der übergebene Button registriert ist.
	 * 
	 * @param button
	 *            Der zu prüfende Button.
	 * @return Ob der übergebene Button registriert ist.
	 */
	public boolean hasButtonHandler(DialogButton button) {
		if (null == button) {
			return false;
		}
		synchronized (lock) {
			return buttons.contains(button);
		}
	}

	/**
	 * Holt den ButtonHandler, der für den übergebenen Button zuständig ist. Das
	 * ist der Button selbst, sofern er registriert ist.
	 * 
	 * @param button
	 *            Der Button, zu dem der ButtonHandler gesucht ist.
	 * @return ButtonHandler, der zur Ausführung der Validierung bzw.
	 *         Übernahmeaktionen dient.
	 * @throws NoSuchElementException
	 *             Wenn der Button nicht registriert ist.
	 */
	public DialogButtonHandler getButtonHandlerFor(DialogButton button)
			throws NoSuchElementException {
		Parameter.isPresent(button);

		synchronized (lock) {
			// hasButtonHandler locks the same monitor again; Java monitors are reentrant, so this
			// nesting does not block.
			if (!hasButtonHandler(button)) {
				throw new NoSuchElementException("Kein ButtonHandler gefunden.");
			}
		}

		// The registered button is its own handler, because DialogButton implements
		// DialogButtonHandler.
		return (button);
	}

	/**
	 * @return JPanel. Erstellt das JPanel der Buttons, das direkt unterhalb des
	 *         Dialogpanels eingefügt werden kann.
	 */
	public JPanel getButtonPanel() {
		Iterable<DialogButton> visibleButtons = getVisibleButtons();
		// The check also counts hidden buttons. A missing required button is only logged, and the
		// panel is still built.
		if (!hasARequiredButton()) {
			Log4jPriritoLogger.getLogger(this).error(
					"This dialog " + this.getClass().getName()
							+ " needs at least one required button");
		}
		return createButtonPanelFor(visibleButtons);
	}

	/**
	 * Prüft, ob dieser ButtonManager mindestens einen Button besitzt, dessen Typ
	 * laut {@link DialogButtonType#isRequired()} benötigt wird.
	 * 
	 * @return Ob mindestens ein benötigter Button existiert.
	 */
	protected boolean hasARequiredButton() {
		synchronized (lock) {
			for (TypedDialogButton button : buttonList) {
				if (button.getType().isRequired()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Erstellt das Buttonpanel aus den vorgegebenen sichtbaren Buttons.
	 * 
	 * @param visibleButtons
	 *            Die Liste der Buttons, die in das Panel sollen.
	 * @return Das erstellte Buttonpanel.
	 */
	protected JPanel createButtonPanelFor(Iterable<DialogButton> visibleButtons) {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		result.setBorder(BUTTON_PANEL_BORDER);
		// The help button comes before the glue, so it sits at the left edge and the managed
		// buttons are pushed to the right.
		if (null != helpButton) {
			result.add(helpButton);
		}
		// addButtonsToPanel relies on this glue already being present.
		result.add(Box.createHorizontalGlue());

		addButtonsToPanel(visibleButtons, result);

		return result;
	}

	/**
	 * Fügt die Buttons in das Panel ein. Diese Methode benötigt, dass das
	 * Layoutmanagement und der Glue schon korrekt vorkonfiguriert wurden.
	 * 
	 * @param visibleButtons
	 *            Die Buttons, die platziert werden sollen.
	 * @param result
	 *            Das Panel, in welches die Buttons gepackt werden.
	 */
	protected void addButtonsToPanel(final Iterable<DialogButton> visibleButtons,
			JPanel result) {
		// Spacers go only between buttons. For example, three buttons get two 5-pixel spacers, and
		// zero or one button gets none.
		boolean needsSpacer = false;
		for (DialogButton dialogButton : visibleButtons) {
			// Füge Spacer zwischen den Buttons ein
			if (needsSpacer) {
				result.add(Box.createRigidArea(BUTTON_SPACER));
			}
			// Füge Button ein
			result.add(dialogButton);
			needsSpacer = true;
		}
	}

	/**
	 * Holt die Buttons, die nicht versteckt sind ({@link DialogButton#isHidden()}
	 * liefert false).<br>
	 * 
	 * Dabei wird nach der natürlichen Reihenfolge der {@link DialogButtonType}s
	 * sortiert.
	 * 
	 * @return Sichtbare Buttons in der richtigen Reihenfolge.
	 */
	protected Iterable<DialogButton> getVisibleButtons() {
		List<DialogButton> result = new ArrayList<DialogButton>();
		synchronized (lock) {
			// This sorts buttonList in place. After a panel has been built, "first" in getButtonBy
			// and getRequiredButton refers to the sorted order. The sort is stable, so buttons of
			// the same type keep their insertion order.
			Collections.sort(buttonList, new TypedDialogButtonComparator());

			for (TypedDialogButton typedDialogButton : buttonList) {
				DialogButton button = typedDialogButton.getButton();
				if (!button.isHidden()) {
					result.add(button);
				}
			}
		}

		return new CollectionIterable<DialogButton>(result);
	}

	/**
	 * The type is not checked on registration. A null type fails with a NullPointerException when
	 * sorting and in the required checks.
	 */
	private static class TypedDialogButton {
		private final DialogButton button;
		private final DialogButtonType type;

		public TypedDialogButton(final DialogButton button,
				final DialogButtonType type) {
			super();
			this.button = button;
			this.type = type;
		}

		/**
		 * @return the button
		 */
		public DialogButton getButton() {
			return this.button;
		}

		/**
		 * @return the type
		 */
		public DialogButtonType getType() {
			return this.type;
		}
	}

	private static class TypedDialogButtonComparator
			implements Comparator<TypedDialogButton> {
		public TypedDialogButtonComparator() {
		}

		@Override
		public int compare(final TypedDialogButton button1,
				final TypedDialogButton button2) {
			// Orders buttons by type from left to right: commit, optional, cancel, close.
			return DialogButtonType.naturalComparator().compare(button1.getType(),
					button2.getType());
		}
	}

	/**
	 * Gibt den ersten Button mit dem übergebenen Typen zurück oder null, wenn kein
	 * solcher Button vorhanden ist.
	 * 
	 * @param type
	 *            Der gesuchte Typ.
	 * @return Der Button.
	 */
	public DialogButton getButtonBy(DialogButtonType type) {
		synchronized (lock) {
			for (TypedDialogButton button : buttonList) {
				// Returns the first match in the current list order, which getVisibleButtons may
				// have re-sorted.
				if (type == button.getType()) {
					return button.getButton();
				}
			}
		}
		return null;
	}

	/**
	 * Gibt den ersten benötigten Button zurück.
	 * 
	 * @return Erster gefundener Button, dessen Typ laut
	 *         {@link DialogButtonType#isRequired()} benötigt wird, oder null, wenn
	 *         keiner gefunden wurde.
	 */
	public DialogButton getRequiredButton() {
		synchronized (lock) {
			for (TypedDialogButton button : buttonList) {
				if (button.getType().isRequired()) {
					return button.getButton();
				}
			}
		}
		return null;
	}
}
