package com.pririto.base.application.progress;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.DialogButtonHandler;
import com.pririto.base.gui.dialog.button.HandledDialogButton;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.LabelInput;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DirectValueInformation;
import com.pririto.base.layout.GridBagLayoutPanel;
import com.pririto.base.layout.GridPanel;

import java.awt.FlowLayout;
import java.util.Optional;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This dialog is able to display progress informations. There's a progress bar that gives the main information, an
 * optional textual description of the actual progress state and optionally the elapsed and the estimated time.
 */
public class DelayDialog extends AbstractPriritoDialog<Void> {
    
    /**
     * This button allows to manually close a progress dialog.
     */
    private final DialogButton disposeButton;
    
    private final StringValue textualProgress;
    
    private final StringValue elapsedTime;
    
    private final StringValue estimatedTime;

    /**
     * The progress bar that displays progress. The field is final because we only want to have an instance.
     */
    private final JProgressBar progress;

    /**
     * The input that contains the textual description about the actual progress. This input is final because the
     * dialog should always have a progress input to display.
     */
    private final LabelInput textualProgressInput;

    /**
     * The label input that shows informations about the previous processing time. This time block is only visible
     * depending on the flags set in {@link #isElapsedTimeShown(boolean)} and {@link #isEstimatedTimeShown(boolean)}.
     */
    private final LabelInput elapsedTimeInput;

    /**
     * The label input that shows an estimated time to finish this progress.
     */
    private final LabelInput estimatedTimeInput;

    /**
     * For reusability there's the option to show textual delay informations. This can be controlled by this flag. True
     * means the textual progress is shown.
     */
    private boolean hasTextualProgress;

    /**
     * For reusability there's the opportunity to show the elapsed time. When handling {@link #hasEstimatedTime} also
     * this flag allows creating the time block. This block will only be shown when one of the two possible flags is
     * true.
     */
    private boolean hasElapsedTime;

    /**
     * For reusability there's the opportunity to show the estimated time. When handling {@link #hasElapsedTime} also
     * this flag allows creating the time block. This block will only be shown when one of the two possible flags is
     * true.
     */
    private boolean hasEstimatedTime;

    /**
     * The panel that contains the progress components.
     */
    private final JPanel contentPanel;

	/**
	 * The title of this dialog. This might be dependent on the type of the context.
	 */
	private final String title;

    /**
     * Creates a new instance of this dialog.
     * 
     * @param session
     *        The session whose main window stack is used to display this dialog on top of other dialogs.
     * @param title
     *        The title of this dialog. It furnishes the possibility to describe the type of the progress context.
     * @param message
     *        The message that shows informations about the processed work.
     * @param model
     *        The model that contains actual value and state informations.
     * @param handler
     *        This provides the opportunity to handle closing this dialog.
     * @param hasTextualProgress
     *        Set it to true if the given model is able to return useful textualProgress values.
     * @param hasElapsedTime
     *        Set it to true when you want to check the previous processing time.
     * @param hasEstimatedTime
     *        Set it true when you want to see an estimated processing time.
     */
    public DelayDialog(PriritoSession<?> session, String title, String message, final BoundedRangeModel model,
        final DialogButtonHandler handler, boolean hasTextualProgress, boolean hasElapsedTime, boolean hasEstimatedTime) {
        super(session.getMainWindowStack(), new I18NKey("DelayDialog"));

        this.title = title;
        this.hasTextualProgress = hasTextualProgress;
        this.hasElapsedTime = hasElapsedTime;
        this.hasEstimatedTime = hasEstimatedTime;

        // These defaults stay visible until the handler sets the first texts.
        this.textualProgress = new StringValue(new DirectValueInformation("verbaler Fortschritt",
            "Zeigt den Fortschritt in verbaler Form an."), "nicht bekannt");
        this.elapsedTime = new StringValue(new DirectValueInformation("bisherige Dauer",
            "Die bisherige Dauer dieses Vorgangs im Format hh:mm:ss"), "00:00:00");
        this.estimatedTime = new StringValue(new DirectValueInformation("gesch\u00e4tzte Restlaufzeit",
            "Die auf den vorliegenden Daten basierende Sch\u00e4tzung der Restlaufzeit"), "00:00:00");

        // Each input reads from its StringValue, so the setters below change the visible text
        // without a rebuild.
        this.textualProgressInput = new LabelInput(this.textualProgress);
        this.elapsedTimeInput = new LabelInput(this.elapsedTime);
        this.estimatedTimeInput = new LabelInput(this.estimatedTime);

        // The bar shares the delay's model, so it follows value changes without explicit updates.
        this.progress = new JProgressBar(model);
        // This paints the model's percentage as text on the bar.
        this.progress.setStringPainted(true);

        this.disposeButton = new HandledDialogButton("Schlie\ufffden", "Fortschrittsanzeige schlie\ufffden", handler);
        // The button starts disabled. The handler enables it once a delay that does not dispose
        // itself is finished.
        this.disposeButton.setEnabled(false);

        this.contentPanel = new JPanel(new FlowLayout());

        // This fills the panel before it becomes the content. Later rebuilds only replace the
        // panel's children, so the dialog keeps the same content panel.
        rebuildUI();
        setContent(this.contentPanel);
        addMessage(message);

        addButton().commitButton(this.disposeButton);
    }

    /**
     * Builds the UI by recreating the progress components.
     */
    protected void buildUI() {
        rebuildUI();
    }

    /**
     * The textual progress can be set visible or invisible.
     * 
     * @param shown
     *        True when it should be shown false when it shouldn't be shown.
     */
    public void isTextualProgressShown(boolean shown) {
        this.hasTextualProgress = shown;
        // Each visibility change rebuilds the whole grid.
        rebuildUI();
    }

    /**
     * The elapsed time can be set visible or invisible.
     * 
     * @param shown
     *        True when it should be shown false when it shouldn't be shown.
     */
    public void isElapsedTimeShown(boolean shown) {
        this.hasElapsedTime = shown;
        rebuildUI();
    }

    /**
     * The estimated time can be set visible or invisible.
     * 
     * @param shown
     *        True when it should be shown false when it shouldn't be shown.
     */
    public void isEstimatedTimeShown(boolean shown) {
        this.hasEstimatedTime = shown;
        rebuildUI();
    }

    /**
     * Sets the content of the textual progress input.
     * 
     * @param content
     *        The new content for the label.
     */
    public void setTextualProgress(String content) {
        this.textualProgress.setValue(content);
    }

    /**
     * Sets the content of the elapsed time.
     * 
     * @param content
     *        The new content for the time display.
     */
    public void setElapsedTime(String content) {
        this.elapsedTime.setValue(content);
    }

    /**
     * Sets a new content for the estimated time.
     * 
     * @param content
     *        The new content for the estimated time field.
     */
    public void setEstimatedTime(String content) {
        this.estimatedTime.setValue(content);
    }

    /**
     * Returns the button for disposing this dialog.
     * 
     * @return The dispose button.
     */
    public DialogButton getDisposeButton() {
        return this.disposeButton;
    }

    /**
     * (Re-)creates the UI at runtime according to the visibility flags.
     */
    private void rebuildUI() {
        // The title is reapplied on every rebuild.
        this.setTitle(title);

		// A fresh grid is built each time. Rows are numbered from 0 and hidden items take no row,
		// so no gaps remain.
		GridHandler gridHandler = new GridHandler();
		gridHandler.addInNextLine(new JLabel(new DirectText("Fortschritt:").resolvedText()));
		gridHandler.addInNextLine(this.progress);
		gridHandler.addInNextLineIf(this.textualProgressInput, this.hasTextualProgress);
		// The time header appears only if at least one time row follows.
		if (hasTimeBlock()) {
			// An empty label serves as a spacer row between the progress part and the time block.
			gridHandler.addInNextLine(new JLabel(""));
			gridHandler.addInNextLine(new JLabel(new DirectText("Zeit:").resolvedText()));
			gridHandler.addInNextLineIf(this.elapsedTimeInput, this.hasElapsedTime);
			gridHandler.addInNextLineIf(this.estimatedTimeInput, this.hasEstimatedTime);
		}

        // The previous grid is removed before the new one is added; the same component instances
        // move into the new grid.
        this.contentPanel.removeAll();
        this.contentPanel.add(gridHandler.getGrid());
        this.contentPanel.revalidate();
        this.contentPanel.repaint();
	}


	/**
	 * @return <code>true</code> when time information are shown.
	 */
	private boolean hasTimeBlock() {
		return this.hasElapsedTime || this.hasEstimatedTime;
	}


	/**
	 * Places components one below the other in a single grid column.
	 */
	private static class GridHandler {


		private final GridPanel gridPanel;
		private int line;


		public GridHandler() {
			super();
			this.gridPanel = new GridBagLayoutPanel();
			this.line = 0;
		}


		public void addInNextLine(JComponent newComponent) {
			// Everything goes into column 0, with the running counter as the row.
			this.gridPanel.add("anchor=WEST, fill=HORIZONTAL, insets=[5,5,5,5], gridx=0, gridy=" + this.line, newComponent);
			this.line++;
		}


		public void addInNextLineIf(JComponent newComponent, boolean condition) {
			if (!condition) {
				return;
			}
			addInNextLine(newComponent);
		}


		public GridPanel getGrid() {
			return this.gridPanel;
		}
	}


    /**
     * This dialog gives no answer.
     */
    protected Optional<Void> giveAnswer() {
        return Optional.empty();
    }
}
