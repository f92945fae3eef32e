/*
 * Runs a modal Swing dialog for an owning dialog object: it lays out a message panel, a content
 * panel and a button panel, shows the window, and records which button closed it. Messages,
 * content and buttons are collected first, and the layout is built once, on the first show, so
 * messages or content panels set later are not placed. The owning dialog is called back to arrange
 * its UI and register help contexts just before the window appears. Closing through a button
 * records it, cleans up the content pane, disposes the window and notifies that button's hooks.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.gui.GUITools;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.DialogButtonManager;
import com.pririto.base.gui.dialog.button.DialogButtonType;
import com.pririto.base.gui.dialog.model.DialogButtonHook;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.input.inputs.generic.DialogCleanupHandler;
import com.pririto.base.system.Base;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

/**
 * PriritoDialog-Implementation für Swingdialoge.
 */
class SwingInternalPriritoDialog<ANSWER> extends WindowAdapter {

    /**
     * Left and right padding of 12 pixels, applied to every content panel set on this dialog.
     */
    private final static Border CENTER_PANEL_BORDER = BorderFactory.createEmptyBorder(0, 12, 0, 12);

    /**
     * Dialog to run.
     */
    private final JDialog dialog;

    /**
     * Dialog who builds this dialog.
     */
    private final AbstractPriritoDialog<ANSWER> boundDialog;

    /**
     * Used to place the dialog relative to the window stack when it is shown.
     */
    private WindowStack windowStack;

    /**
     * Created with the dialog notification; holds the buttons by type and builds the button panel.
     */
    private DialogButtonManager buttonManager;

    private MessageManager messageManager;

    private JPanel centerPanel;

    /**
     * Null until a button closes the dialog, and reset to null when the window is closed without a
     * button.
     */
    private DialogButton wasClosedBy;

    /**
     * Guards buildContent so the layout is assembled only once.
     */
    private boolean isBuilt;

    private boolean nonCollapsable;

    /**
     * Construct object.
     */
    public SwingInternalPriritoDialog(Dialog parent, WindowStack session,
                                       String title, DialogNotification notification, AbstractPriritoDialog<ANSWER> boundDialog) {
        this.boundDialog = boundDialog;
        // Passing true makes the dialog modal, so setVisible(true) in showDialog blocks until it
        // closes.
        this.dialog = new JDialog(parent, title, true);
        initDialog(session, notification);
    }

    /**
     * Construct object.
     */
    public SwingInternalPriritoDialog(Frame parent, WindowStack windowStack,
                                       String title, DialogNotification notification, AbstractPriritoDialog<ANSWER> boundDialog) {
        this.boundDialog = boundDialog;
        this.dialog = new JDialog(parent, title, true);
        initDialog(windowStack, notification);
    }

    private void initDialog(WindowStack currentWindowStack, DialogNotification notification) {
        this.windowStack = currentWindowStack;
        this.wasClosedBy = null;
        this.buttonManager = new DialogButtonManager(notification);
        // The window system must not close the dialog by itself; windowClosing decides how to
        // close, which needs this adapter registered as a listener.
        this.dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.dialog.addWindowListener(this);
        this.messageManager = new MessageManager();
        // Ensures there is always a content panel, even if the caller sets none.
        this.setDialogContent(new JPanel());
        this.isBuilt = false;
        this.nonCollapsable = false;
    }

    public static String getDefaultCommitButtonTitle() {
        return Base.getTextContent().getText("dialog.default.button.commit.title");
    }

    public static String getDefaultCancelButtonTitle() {
        return Base.getTextContent().getText("dialog.default.button.cancel.title");
    }

    public static String getDefaultCloseButtonTitle() {
        return Base.getTextContent().getText("dialog.default.button.close.title");
    }

    public WindowStack getWindowStack() {
        return this.windowStack;
    }

    protected void setWindowStack(WindowStack windowStack) {
        this.windowStack = windowStack;
    }

    public void setHelpButton(JButton helpButton) {
        buttonManager.setHelpButton(helpButton);
    }

    public final void setDialogContent(JPanel contentPanel) {
        // Overwrites any border the caller set on the panel.
        contentPanel.setBorder(CENTER_PANEL_BORDER);
        this.centerPanel = contentPanel;
    }

    /**
     * Returns the panel set by setDialogContent.
     */
    public final JPanel getDialogContent() {
        return this.centerPanel;
    }

    public void addButton(DialogButton button, DialogButtonType type) {
        buttonManager.addButton(button, type);
    }

    public void setDefaultButton(DialogButton button) {
        // Only a button the manager has a handler for becomes the root pane's default button, the
        // one Enter triggers.
        if (!buttonManager.hasButtonHandler(button)) {
            return;
        }
        this.dialog.getRootPane().setDefaultButton(button);
    }

    /**
     * Returns dialog commit button.
     */
    public DialogButton getCommitButton() {
        return getButtonBy(DialogButtonType.COMMIT_BUTTON);
    }

    /**
     * Returns dialog cancel button.
     */
    public DialogButton getCancelButton() {
        return getButtonBy(DialogButtonType.CANCEL_BUTTON);
    }

    /**
     * Returns dialog close button.
     */
    public DialogButton getCloseButton() {
        return getButtonBy(DialogButtonType.CLOSE_BUTTON);
    }

    /**
     * Adds a message to this dialog.
     */
    public void addMessage(String message) {
        addMessage(new DialogMessage(message));
    }

    /**
     * Adds a message to this dialog.
     */
    public void addMessage(String message, Color color) {
        addMessage(new DialogMessage(message, color));
    }

    /**
     * Adds the message to this dialog.
     */
    public void addMessage(DialogMessage message) {
        messageManager.addMessage(message);
    }

    public void showDialog() {
        // Order matters: content is built and packed before the minimum size is taken from the
        // preferred size and before positioning; setVisible comes last because it blocks.
        this.buildContent();
        this.pack();
        if (this.nonCollapsable) {
            // Fixes the packed preferred size as the minimum, so the user can't shrink the window
            // below it.
            this.dialog.setMinimumSize(this.dialog.getPreferredSize());
        }
        // The owning dialog's arrangeUI and help registration run after packing and are not
        // followed by another pack.
        this.boundDialog.arrangeUI();
        this.boundDialog.registerHelpContexts();
        this.setAppropriateLocation();
        this.dialog.setVisible(true);
    }

    public void hideDialog() {
        this.setVisible(false);
    }

    public void setVisible(boolean visibility) {
        if (visibility) {
            // Showing goes through the full showDialog sequence, not just the window's visibility.
            showDialog();
        } else {
            this.dialog.setVisible(false);
        }
    }

    public void setName(String newName) {
        EDT.only();
        this.dialog.setName(newName);
    }

    private void buildContent() {
        if (this.isBuilt) {
            return;
        }
        this.isBuilt = true;
        JPanel messagePanel = this.messageManager.getMessagePanel();
        Container contentPane = this.dialog.getContentPane();
        // One column stretched to full width with no outer insets; three rows for messages,
        // content and buttons, where only the content row grows when the window is resized.
        contentPane.setLayout(new MigLayout("", "0[grow, fill]0", "0[][grow,fill][]0"));
        contentPane.add(messagePanel, "wrap");
        contentPane.add(this.centerPanel, "wrap");
        JPanel buttonPanel = this.buttonManager.getButtonPanel();
        // No button panel is added when the manager returns null.
        if (null != buttonPanel) {
            contentPane.add(buttonPanel, "align right");
        }
        // A close button takes precedence as default; otherwise the commit button is offered.
        if (this.getCloseButton() != null) {
            setDefaultButton(getCloseButton());
        } else {
            setDefaultButton(getCommitButton());
        }

    }

    /**
     * Close dialog, note the button as "the one which closed the dialog".
     */
    public void closeDialog(DialogButton button) {
        // A null button leaves the dialog open and the state unchanged.
        if (null == button) {
            return;
        }
        this.wasClosedBy = button;
        DialogCleanupHandler cleanupHandler = new DialogCleanupHandler();
        // Cleanup runs on the content pane before disposal, and hooks are notified only after the
        // window is gone.
        cleanupHandler.performCleanupFor(this.dialog.getContentPane());
        this.dialog.dispose();
        notifyButtonHooks(wasClosedBy);
    }

    private void notifyButtonHooks(DialogButton button) {
        // Each hook registered on the closing button is told that this button closed the dialog.
        DialogButtonHook[] hooks = button.getButtonHooks();
        for (DialogButtonHook element : hooks) {
            element.dialogButtonCausedClose(button);
        }
    }

    /**
     * Is this dialog was closed with the commit button?
     *
     * @return true if so.
     */
    public boolean wasClosedByCommit() {
        // False when there is no commit button, or when another button or no button closed the
        // dialog.
        return wasClosedBy(getCommitButton());
    }

    private DialogButton getButtonBy(DialogButtonType type) {
        return buttonManager.getButtonBy(type);
    }

    /**
     * Is this dialog was closed with the cancel button?
     *
     * @return true if so.
     */
    public boolean wasClosedByCancel() {
        return wasClosedBy(getCancelButton());
    }

    /**
     * Is this dialog was closed with the given button?
     *
     * @param button The button to check.
     * @return true if dialog was closed with this button.
     */
    public boolean wasClosedBy(DialogButton button) {
        // Compares with equals against the recorded button, so a null argument or a dialog not yet
        // closed by a button gives false.
        if (button != null) {
            return button.equals(wasClosedBy());
        }
        return false;
    }

    /**
     * Returns the button which closed the dialog, or null.
     */
    public DialogButton wasClosedBy() {
        return this.wasClosedBy;
    }

    /**
     * Keeps the dialog from shrinking below its preferred size.
     */
    public void setNonCollapsable() {
        this.nonCollapsable = true;
    }

    public void pack() {
        this.dialog.pack();
    }

    public void setAppropriateLocation() {
        this.dialog.setLocation(GUITools.calculateWindowStackLocation(this.getWindowStack(), this.dialog));
    }

    /**
     * The title-bar close first tries the manager's required button: if it exists, is enabled and
     * its action returns true, the dialog closes as if that button were pressed. Otherwise the
     * dialog is disposed with no closing button recorded, so wasClosedByCommit and
     * wasClosedByCancel both report false.
     */
    @Override
    public void windowClosing(WindowEvent event) {
        DialogButton requiredButton = this.buttonManager.getRequiredButton();
        if (requiredButton != null && pressButton(requiredButton)) {
            this.closeDialog(requiredButton);
        } else {
            this.wasClosedBy = null;
            this.dialog.dispose();
        }
    }

    private boolean pressButton(DialogButton button) {
        // A null or disabled button counts as a refused press.
        if (button == null || !button.isEnabled()) {
            return false;
        }
        return button.performButtonAction();
    }

    public JDialog getDialog() {
        return this.dialog;
    }

    /**
     * Returns true if this dialog has buttons.
     */
    public boolean hasButtons() {
        return this.buttonManager.hasButtons();
    }

    /**
     * Removes all buttons from this dialog.
     */
    public void removeAllButtons() {
        this.buttonManager.removeAll();
    }
}
