/*
 * Wraps a Swing frame whose title is resolved from a translation key under the given context,
 * defaulting to the key part "title". In a headless environment no frame is created, and every
 * frame call checks hasFrame first, so the same calls do nothing.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.logging.LoggedObject;

import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

public class AbstractPriritoFrame extends LoggedObject {
	
	private JFrame frame;
	private final I18NKey i18nContext;
	
	public AbstractPriritoFrame(I18NKey i18nContext) {
		this(i18nContext, "title");
	}

	public AbstractPriritoFrame(I18NKey i18nContext, String titleKey) {
		this.i18nContext = i18nContext;
		
		// Creating a JFrame in a headless environment would throw, so the frame stays null there.
		if (!GraphicsEnvironment.isHeadless()) {
			this.frame = new JFrame();
			this.frame.setTitle(this.getContextText(titleKey));
		}
	}
	
	private JFrame getFrame() {
		return this.frame;
	}
	
	private boolean hasFrame() {
		return this.frame != null;
	}
	
	protected final I18NKey getI18NContext() {
		return this.i18nContext;
	}
	
	protected final I18NKey getKeyInContext(String key) {
		return new I18NKey(this.getI18NContext(), key);
	}
	
	protected final String getContextText(String key) {
		return this.getKeyInContext(key).resolvedText();
	}
	
	public void setContentPane(Container contentPane) {
		if (this.hasFrame()) {
			this.getFrame().setContentPane(contentPane);
		}
	}
	
	public void setVisible(boolean b) {
		if (this.hasFrame()) {
			this.getFrame().setVisible(b);
		}
	}
	
	public void pack() {
		if (this.hasFrame()) {
			this.getFrame().pack();
		}
	}
	
	/**
	 * Packing first sizes the frame to its content before it is shown.
	 */
	public void makeVisible() {
		this.pack();
		this.setVisible(true);
	}
	
}
