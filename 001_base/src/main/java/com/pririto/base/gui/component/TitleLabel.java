package com.pririto.base.gui.component;

import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.text.HTMLText;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label for section title (based on {@link JLabel}).
 * <p>
 * The text displayed by this component is the given text set in bold.
 *
 */
public class TitleLabel extends JLabel {

	private static final long serialVersionUID = -723522548403811517L;

	public TitleLabel() {
		super();
	}

	public TitleLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public TitleLabel(Icon image) {
		super(image);
	}

	public TitleLabel(String text, Icon icon, int horizontalAlignment) {
		super(bold(text), icon, horizontalAlignment);
	}

	public TitleLabel(String text, int horizontalAlignment) {
		super(bold(text), horizontalAlignment);
	}

	public TitleLabel(I18NResolvable text) {
		// The text is resolved only once, when the label is constructed.
		this(text.resolvedText());
	}

	public TitleLabel(String text) {
		super(bold(text));
	}

	protected static String bold(String text) {
		return HTMLText.bold(text).buildHTML();
	}

	@Override
	public void setText(String text) {
		// HTML text (e.g. already bolded) is taken as it is
		if (text == null || text.startsWith("<html>")) {
			super.setText(text);
			return;
		}
		super.setText(bold(text));
	}
}
