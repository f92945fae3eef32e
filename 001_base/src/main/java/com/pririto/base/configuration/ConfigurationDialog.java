/*
 * Builds a modal Swing dialog whose content pane holds a message panel in the north, a content
 * panel in the center, a button panel in the south and 12-pixel spacer panels east and west.
 * Callers fill it by setting messages, replacing the center panel and registering buttons, then
 * show it through getDialog. The message and button panels are never edited in place. Each update
 * builds a fresh panel, removes the old one from the content pane and adds the new one in the same
 * region.
 */
package com.pririto.base.configuration;

import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A basic Dialog for configuration purposes. It is not able to do anything but
 * to show itself properly. The parsing is of the responsibility of the
 * <code>Dialog</code>'s implementation.
 */
public class ConfigurationDialog {

	private final JDialog dialog;

	/**
	 * Replaced as a whole on every setMessages call; it starts as an empty panel so the first
	 * removal has something to remove.
	 */
	private JPanel messagePanel = new JPanel();

	/**
	 * Replaced as a whole by updateButtons.
	 */
	private JPanel buttonPanel = new JPanel();
	
	private JPanel contentPanel = new JPanel();

	/**
	 * Buttons in the order they were registered; updateButtons lays them out left to right in this
	 * order.
	 */
	private final List<JButton> buttonList = new ArrayList<JButton>();


	public ConfigurationDialog(final String title) {
		this.dialog = new JDialog();
		this.dialog.setTitle(title);
		this.dialog.setModal(true);
		this.initDialog();
		// The window close button is ignored, so the dialog can only be hidden by code working on
		// getDialog.
		this.dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

	}
	
	
	protected final Logger getLogger() {
		return Base.getLogger(this);
	}


	/**
	 * The initial center panel gets 12 pixels of padding left and right, and the east and west
	 * spacers add another 12 each.
	 */
	private synchronized void initDialog() {
		this.dialog.getContentPane().add(this.contentPanel, "Center");
		this.contentPanel.setBorder(BorderFactory
			.createEmptyBorder(0, 12, 0, 12));
		this.dialog.getContentPane().add(this.messagePanel, "North");
		this.dialog.getContentPane().add(this.buttonPanel, "South");
		final JPanel leftPolster = new JPanel();
		leftPolster.setBorder(BorderFactory
			.createEmptyBorder(0, 12, 0, 0));
		this.dialog.getContentPane().add(leftPolster, "West");
		final JPanel rightPolster = new JPanel();
		rightPolster.setBorder(BorderFactory
			.createEmptyBorder(0, 0, 0, 12));
		this.dialog.getContentPane().add(rightPolster, "East");
	}
	
	
	/**
	 * Added without a constraint, which the content pane's BorderLayout places in the center; the
	 * new panel does not get the 12-pixel border the initial one had.
	 */
	public void setCenterContent(JPanel content) {
		this.dialog.getContentPane().remove(contentPanel);
		contentPanel = content;
		this.dialog.getContentPane().add(content);
	}
	
	
	public JPanel getCenterContent() {
		return contentPanel;
	}


	public ConfigurationDialog getThisDialog() {
		return this;
	}
	
	
	public void setMessage(final String message) {
		this.setMessage(message, Color.BLACK);
	}


	/**
	 * A null message is ignored. StringTokenizer drops empty lines, so "a\n\nb" gives two labels
	 * and an empty string gives none, which clears the message area.
	 */
	public void setMessage(final String message, final Color color) {

		if (message == null) {
			return;
		}

		final StringTokenizer tokenizer = new StringTokenizer(message,
			"\n");
		final List<String> tokenList = new ArrayList<String>();
		while (tokenizer.hasMoreTokens()) {
			tokenList.add(tokenizer.nextToken());
		}

		this.setMessages(tokenList.toArray(new String[tokenList
			.size()]), color);
	}


	public void setMessages(final String[] messages) {
		this.setMessages(messages, Color.BLACK);
	}


	/**
	 * Each line becomes a centered label in its own grid row, so three messages occupy rows 0, 1
	 * and 2.
	 */
	public void setMessages(final String[] messages, final Color color) {
		final JPanel newMessagePanel = new JPanel(new StringGridBagLayout());
		newMessagePanel.setBorder(BorderFactory.createEmptyBorder(12, 12,
			10, 12));
		for (int i = 0; i < messages.length; i++) {
			final JLabel messageLabel = new JLabel(messages[i]);
			messageLabel.setForeground(color);
			messageLabel.setHorizontalAlignment(JLabel.CENTER);
			newMessagePanel.add("gridx=0,gridy=" + i
				+ ",gridwidth=1,gridheight=1,anchor"
				+ "=CENTER,fill=HORIZONTAL,insets=[2,2,2,2]", messageLabel);
		}
		// The old panel is removed before the new one is added so the north region holds only one
		// panel.
		this.dialog.getContentPane().remove(this.messagePanel);
		this.messagePanel = newMessagePanel;
		this.dialog.getContentPane().add(newMessagePanel, "North");
	}


	/**
	 * The leading glue pushes all buttons to the right edge.
	 */
	protected synchronized void updateButtons() {
		final JPanel newButtonPanel = new JPanel();
		newButtonPanel.setLayout(new BoxLayout(newButtonPanel,
			BoxLayout.X_AXIS));
		newButtonPanel.setBorder(BorderFactory.createEmptyBorder(17, 12,
			12, 7));

		newButtonPanel.add(Box.createHorizontalGlue());

		final Iterator<JButton> iter = this.buttonList.iterator();
		while (iter.hasNext()) {
			final AbstractButton element = iter.next();
			newButtonPanel.add(element);
			// A 5-pixel gap also follows the last button, and with the 7-pixel right border this
			// gives 12 pixels of margin on the right.
			newButtonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		}
		dialog
			.getContentPane().remove(this.buttonPanel);
		this.buttonPanel = newButtonPanel;
		dialog.getContentPane().add(newButtonPanel,
			"South");
	}


	/**
	 * Each call appends two buttons and rebuilds the whole button panel from buttonList.
	 */
	public synchronized void registerStandardButtons(String label,
		String otherLabel) {
		final JButton newButton = new JButton(label);
		this.buttonList.add(newButton);
		final JButton otherButton = new JButton(otherLabel);
		this.buttonList.add(otherButton);
		this.updateButtons();
	}

	
	/**
	 * Because the dialog is modal, setVisible(true) on it blocks the caller until the dialog is
	 * hidden.
	 */
	public JDialog getDialog() {
		return dialog;
	}

}
