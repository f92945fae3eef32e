package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.dialog.model.DialogButtonHook;
import com.pririto.base.gui.i18n.DisplayInformation;
import com.pririto.base.text.Text;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Schlanke Abstraktion für JButtons, die in Dialogen stehen müssen oder von denen
 * mehr Steuerungskomfort erwartet wird. Konkrete Implementierungen befinden sich in
 * den Klassen {@link HandledDialogButton} sowie {@link ValidatingDialogButton}, die
 * {@link DialogButtonHandler} verwenden.
 */
public abstract class DialogButton extends JButton implements DialogButtonHandler {
	private static final long serialVersionUID = -5171971558760461497L;
	private final List<DialogButtonHook> buttonHookList;
	private boolean isHidden;

	/**
	 * Erstellt den Button mit Titel und, falls vorhanden, Tooltip aus der
	 * übergebenen Display-Information.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Anzeigetextes für den Button.
	 * @param isHidden
	 *            Gibt an, ob der Button versteckt ist.
	 */
	public DialogButton(DisplayInformation displayInformation, boolean isHidden) {
		// A null displayInformation fails here with a NullPointerException before any field is
		// set.
		super(displayInformation.getTitle());
		this.isHidden = isHidden;
		buttonHookList = new ArrayList<DialogButtonHook>();

		// Only a non-empty tooltip is set; otherwise the button keeps the default JButton state of
		// having no tooltip.
		if (!Text.isEmpty(displayInformation.getTooltip())) {
			setToolTipText(displayInformation.getTooltip());
		}

	}

	/**
	 * Gibt an, ob der Button versteckt ist.
	 * 
	 * @return true, wenn der Button versteckt ist.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * Setzt den versteckt-Status des Buttons.
	 * 
	 * @param newState
	 *            Die neue Versteckt-Einstellung.
	 */
	public void setHidden(boolean newState) {
		// This only changes the flag and does not call setVisible. The manager reads it when it
		// builds the panel, so a change after that does not affect an existing panel.
		isHidden = newState;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean handleDialogButtonActivation(JButton button) {
		// Reacts only to its own activation; for any other button it returns false, meaning the
		// dialog stays open.
		if (button == this) {
			return performButtonAction();
		} else {
			return false;
		}
	}

	/**
	 * Führt die Button-Aktion aus.
	 * 
	 * @return Ob der Klick zum Schließen des Dialogs führen soll.
	 */
	abstract public boolean performButtonAction();

	/**
	 * Fügt einen Hook hinzu.
	 * 
	 * @param hook
	 *            Der Hook, der hinzugefügt wird.
	 */
	public void addButtonHook(DialogButtonHook hook) {
		// Null hooks are ignored. The same hook can be added twice, and each removal takes out
		// only one occurrence.
		if (null != hook) {
			synchronized (buttonHookList) {
				buttonHookList.add(hook);
			}
		}
	}

	/**
	 * Entfernt einen Hook.
	 * 
	 * @param hook
	 *            Der Hook, der entfernt wird.
	 */
	public void removeButtonHook(DialogButtonHook hook) {
		if (null != hook) {
			synchronized (buttonHookList) {
				buttonHookList.remove(hook);
			}
		}
	}

	/**
	 * Gibt die Hooks zurück, die an diesem DialogButton registriert sind.
	 * 
	 * @return Array der DialogButtonHooks.
	 */
	public DialogButtonHook[] getButtonHooks() {
		synchronized (buttonHookList) {
			// Returns a snapshot, so callers can iterate it without the lock, and later changes to
			// the list do not show in it.
			return buttonHookList
					.toArray(new DialogButtonHook[buttonHookList.size()]);
		}
	}

	/**
	 * Entfernt alle derzeit an diesem Button registrierten ButtonHooks.
	 */
	public void removeAllButtonHooks() {
		synchronized (buttonHookList) {
			buttonHookList.clear();
		}
	}

}
