/*
 * Collects dialog messages and renders them as one vertical panel with a label for each message
 * line, in the order the messages were added. Adding and rendering both lock on the message list,
 * so a render never sees a half-finished add.
 */
package com.pririto.base.gui.dialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Manages messages which can be set in a dialog.
 */
public class MessageManager {

    /**
     * With messages the panel gets a 10-pixel bottom gap; without, the bottom gap is zero, so an
     * empty panel only adds top and side spacing.
     */
    private final static Border MESSAGE_PANEL_BORDER = BorderFactory.createEmptyBorder(12, 12, 10, 12);

    private final static Border EMPTY_MESSAGE_PANEL_BORDER = BorderFactory.createEmptyBorder(12, 12, 0, 12);

    private final List<DialogMessage> messageList;

    public MessageManager() {
        this.messageList = new ArrayList<>();
    }

    /**
     * Adds a message to show.
     */
    public void addMessage(DialogMessage message) {
        // Null messages are ignored.
        if (message != null) {
            synchronized (messageList) {
                this.messageList.add(message);
            }
        }
    }

    /**
     * Returns a messages panel containing all messages.
     */
    public JPanel getMessagePanel() {
        JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
        synchronized (this.messageList) {
            // Example: two messages of two lines and one line yield three labels stacked top to
            // bottom.
            if (messageList.size() < 1) {
                result.setBorder(EMPTY_MESSAGE_PANEL_BORDER);
            } else {
                result.setBorder(MESSAGE_PANEL_BORDER);
                for (DialogMessage dialogMessage : this.messageList) {
                    JLabel[] messageLabels = dialogMessage.getLabels();
                    for (JLabel label : messageLabels) {
                        result.add(label);
                    }
                }
            }
        }
        return result;
    }

}
