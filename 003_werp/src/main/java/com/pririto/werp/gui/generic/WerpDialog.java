/*
 * Base for WERP dialogs on AbstractPriritoDialog. Every constructor ends in the four-argument one,
 * which fills in the session's main window stack and defaultModality where they are omitted.
 * buildUI wraps the subclass's buildContentWithin in a fresh panel and adds a close button if none
 * exists. refreshContentWith later refills that same panel.
 */
package com.pririto.werp.gui.generic;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.werp.domain.session.WerpSession;

import java.awt.Dialog;
import java.util.function.Consumer;

import javax.swing.JPanel;

/**
 * @brief Grundlage für einen modal angezeigten Dialog in WERP.
 */
public abstract class WerpDialog<ANSWER>
		extends
		AbstractPriritoDialog<ANSWER>
{

	// Attribute:

	private final WerpSession	session;
	private final I18NResolvable title;

	// Konstruktoren:

	public WerpDialog (final WerpSession session, final I18NResolvable title)
	{
		// Falls back to defaultModality, and through the next constructor to the session's main
		// window stack.
		this(session, title, defaultModality);
	}

	public WerpDialog (
	                   final WerpSession session,
	                   final I18NResolvable title,
	                   final Dialog.ModalityType modality)
	{
		this(session, session.getMainWindowStack(), title, modality);
	}

	public WerpDialog (
	                   final WerpSession session,
	                   final WindowStack windowStack,
	                   final I18NResolvable title)
	{
		this(session, windowStack, title, defaultModality);
	}

	public WerpDialog (final WerpSession session,
	                   final WindowStack windowStack,
	                   final I18NResolvable title,
	                   final Dialog.ModalityType modality)
	{
		super(windowStack, modality);
		this.session = session;
		this.title = title;
	}

	// Methoden:

	@Override
	protected String getDefaultTitle ()
	{
		// The title is resolved on every call rather than once at construction.
		return title.resolvedText();
	}

	protected WerpSession session ()
	{
		return session;
	}

	// Implementierungshilfen:

	@Override
	protected void buildUI ()
	{
		EDT.only();
		final var content = new JPanel();
		buildContentWithin(content);
		setContent(content);
		// A subclass that added no buttons while building its content still gets a close button,
		// so the dialog keeps a way to be closed.
		if( ! hasButtons() ) {
			addButton().closeButton();
		}
	}

	protected void refreshContentWith (final Consumer<JPanel> contentSetup)
	{
		EDT.only();
		final JPanel content = getContent();
		// Old children are removed before the consumer refills the same panel, and repack then
		// fits the dialog to the new content.
		content.removeAll();
		contentSetup.accept(content);
		repack();
	}

	protected abstract void buildContentWithin (final JPanel inhalt);
}
