package com.pririto.base.gui.component.text;

import java.awt.Font;

import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * A {@link JTextPane} that works similar to a non-editable {@link JLabel} but with copy support
 */
public class CopyableLabel extends JTextPane {
	private static final long serialVersionUID = -1L;
	/**
	 * Resolved once, when the class loads. A later look-and-feel change does not update it. Tahoma
	 * plain 11 is used when "Label.font" is absent.
	 */
	private static final Font DEFAULT_FONT;
	
	static {
		Font font = UIManager.getFont("Label.font");
		if(font == null) {
			font = new Font("Tahoma", Font.PLAIN, 11);
		}
		DEFAULT_FONT = font;
	}
	
	public CopyableLabel() {
		construct();
	}
	
	private void construct() {
		setEditable(false);
		// A null background makes the pane inherit its parent's background, like a label.
		setBackground(null);
		setBorder(null);
		
		// Makes the pane render its text with the component's own font instead of the editor default
		putClientProperty("JEditorPane.honorDisplayProperties", true);
		
		setFont(DEFAULT_FONT);
	}
	
	/**
	 * Replaces the editor kit and its document, so call this before setting the text.
	 */
	public void requireHtml() {
		setContentType("text/html");
	}
}
