package com.pririto.base.application.progress;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.dialog.button.DialogButtonHandler;
import com.pririto.base.threading.PriritoThread;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class supports the communication of the model containing delay informations with the dialog. On every delay
 * information change event the informations of this dialog are updated. When the model indicates it's ready to dispose
 * the dialog is also made invisible.
 */
public class DelayHandler implements ChangeListener, DialogButtonHandler {

	/**
	 * The actual session this handler communicates with. The dialog appears on this session.
	 */
	private final PriritoSession<?> session;

    /**
     * The delay model contains all of the information about the type of work and the actual progress state.
     */
    private AbstractDelay delay;

    /**
     * This dialog visualizes the progress informations. It's hidden and shown by this class.
     */
    private DelayDialog dialog;

    /**
     * Creates a new instance of this class. This instance is only able to handle one progress model.
     */
    public DelayHandler(PriritoSession<?> session) {
        super();
        this.session = session;
		}

    /**
     * Registers the new delay object. No matter whether there has been a previous dialog a new dialog is created. This
     * handler is added as {@link ChangeListener} to the model, which is visualized by the dialog.
     * 
     * @param newDelay
     *        The new delay object to register.
     */
    public void handleDelay(AbstractDelay newDelay) {
		if (newDelay != null) {
            if (this.delay != null) {
                this.delay.removeChangeListener(this);
            }
            if (this.dialog != null) {
                this.dialog.hideDialog();
            }
            this.delay = newDelay;
            // The dialog is created before the handler registers as a listener, because
            // stateChanged writes into it.
            this.dialog = new DelayDialog(this.session, this.delay.getTitle(), this.delay.getDescription(), this.delay,
                this, this.delay.canGiveTextualProgress(), this.delay.canShowTime(), this.delay.canEstimateTime());
            this.delay.addChangeListener(this);
            // A delay that finishes before the dialog is open is hidden once the dialog opens.
            this.dialog.getDialogWindow().addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent event) {
                    updateDisposeButton();
                }
            });
            // The dialog is shown on its own thread, so this method returns without waiting for
            // showDialog.
            new PriritoThread(() -> this.dialog.showDialog(), "DelayVisualizer").startThread();
            // This fires once right away so labels and button state reflect the delay before its
            // first change.
            this.delay.valueChanged();
		}
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		// Events from any other source are ignored, including those of an earlier delay this
		// handler still listens to.
		if (changeEvent.getSource() == this.delay) {
            this.dialog.setTextualProgress(this.delay.getProgressText());
            this.dialog.setElapsedTime(this.delay.getElapsedTimeText());
            // The estimate is computed on every change, whether or not the dialog shows it.
            this.dialog.setEstimatedTime(this.delay.getEstimatedTimeText());
            updateDisposeButton();
            this.dialog.repack();
		}
	}


	/**
	 * Hides a self disposing dialog when finished, otherwise updates the enabled state of the dispose button.
	 */
	private void updateDisposeButton() {
		// Is the dialog a self disposing one?
        if (this.delay.canAutoDispose()) {
			// Hide dialog when finished.
            if (this.delay.isFinished()) {
                this.dialog.hideDialog();
			}
		} else {
			// Enable or disable the closure button depending on the actual processing state.
            this.dialog.getDisposeButton().setEnabled(this.delay.isFinished());
		}
	}

    public boolean handleDialogButtonActivation(JButton clickedButton) {
        // Only the dispose button is accepted, and only once the delay is finished; every other
        // button gives false.
        if (clickedButton == this.dialog.getDisposeButton()) {
            return this.delay.isFinished();
        }
        return false;
	}
}
