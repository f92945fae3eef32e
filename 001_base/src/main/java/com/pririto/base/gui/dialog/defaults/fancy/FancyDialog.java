package com.pririto.base.gui.dialog.defaults.fancy;

import org.oxbow.swingbits.util.Markup;
import org.oxbow.swingbits.dialog.task.TaskDialog;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.text.StringUtil;
import com.pririto.base.threading.PriritoThread;

import javax.swing.JLabel;

/**
 * Builds its TaskDialog lazily on the EDT. show() blocks the calling thread until the dialog is
 * hidden.
 */
public class FancyDialog
{
	private final FancyDialogInformation textProvider;
	private TaskDialog dialog;
	private boolean isBuilt;

	public FancyDialog(final String title, final String headline, final String message,
			final String details, final DialogType type)
	{
		this(new GenericDialogInformation(title, headline, message, details, type));
	}

	public FancyDialog(final FancyDialogInformation textProvider)
	{
		EDT.whatever();

		this.isBuilt = false;
		this.textProvider = textProvider;
	}

	/**
	 * Gibt den TaskDialog zurück und erzeugt ihn falls nötig.<br/>
	 *
	 * @return TaskDialog
	 */
	protected final TaskDialog getTaskDialog()
	{
		EDT.only();

		if (null == dialog)
		{
			// init() calls back into this method. buildUI assigns the dialog before init(), so
			// that call finds it and builds nothing twice.
			prepareUI();
		}
		return dialog;
	}

	/**
	 * Erstellt den Dialog.
	 */
	protected void buildUI()
	{
		EDT.only();

		// This assignment must come before init(). Otherwise each getTaskDialog() in init() would
		// try to build again.
		dialog = new TaskDialog(null, textProvider.getTitle());
		init();
	}

	/**
	 * Führt die Grundkonfiguration des TaskDialogs durch.<br/>
	 * Benötigte Widgets werden hinzugefügt und gesetzt.
	 */
	protected void init()
	{
		EDT.only();

		getTaskDialog().setIcon(textProvider.getType().getIcon());
		getTaskDialog().setInstruction(textProvider.getHeadline());
		getTaskDialog().setText(textProvider.getMessage());

		if (!StringUtil.isEmptyOrNull(textProvider.getDetails()))
		{
			getTaskDialog().getDetails().setExpandableComponent(
					new JLabel(Markup.toHTML(textProvider.getDetails())));
			getTaskDialog().getDetails().setExpanded(false);
		}
	}

	/**
	 * Baut das UI (und setzt die Markierung, dass das erstmal nicht mehr notwendig
	 * sein wird).
	 */
	protected void prepareUI()
	{
		EDT.whatever();

		if (!isBuilt)
		{
			EDT.performBlocking(this::buildUI);
			// Set only after the blocking build returns, so the UI is built once per instance.
			isBuilt = true;
		}
	}

	/**
	 * Öffnet den Dialog.
	 */
	public void show()
	{
		EDT.whatever();
		prepareUI();

		EDT.performBlocking(() -> {
			// Subclass hook that runs on the EDT after the build and before the dialog becomes
			// visible.
			afterInitBeforeShow();

			getTaskDialog().setVisible(true);
		});

		waitUntilClosed();
	}

	/**
	 * Wartet, bis der Dialog geschlossen wird.
	 */
	protected void waitUntilClosed()
	{
		TaskDialog shownDialog = EDT.query(() -> {
			return getTaskDialog();
		});

		// Visibility is checked every 10 ms from the calling thread.
		while (shownDialog.isVisible())
		{
			PriritoThread.performDelay(10L);
		}
	}

	protected FancyDialogInformation getTextProvider()
	{
		return textProvider;
	}

	/**
	 * Empty by default and runs on the EDT; subclasses override it to adjust the dialog before it
	 * is shown.
	 */
	protected void afterInitBeforeShow()
	{
		// nothing to do...
	}
}
