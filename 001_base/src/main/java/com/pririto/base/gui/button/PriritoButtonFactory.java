package com.pririto.base.gui.button;

import com.pririto.base.input.inputs.touchscreen.helper.DeriveTouchscreenFont;
import com.pririto.base.input.inputs.touchscreen.helper.TouchscreenConstants;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Interface that offers all necessary methods to easily create {@link JButton}s that fit their use case (desktop or
 * touchscreen).
 * <p>
 * Buttons that use the {@link DesktopButtonFactory} do NOT differ from a vanilla JButton.<br/>
 * Buttons that use the {@link TouchscreenButtonFactory} WILL differ from a vanilla JButton.
 * 
 */
public interface PriritoButtonFactory {

	/**
	 * @return A prepared button without text, icon or action.
	 */
	public JButton preparedButton();

	/**
	 * @return A prepared button with the text set to the given value of <code>text</code>.
	 */
	public JButton preparedButton(final String text);

	/**
	 * @return A prepared button with the {@link Action} set to the given value of <code>action</code>.
	 */
	public JButton preparedButton(final Action action);

	/**
	 * @return A prepared button set to the given {@link Icon}.
	 */
	public JButton preparedButton(final Icon icon);

	/**
	 * @return A prepared button set with the given <code>text</code> and <code>icon</code>.
	 */
	public JButton preparedButton(final String text, final Icon icon);

	/**
	 * Get the prepared font for the specified button.
	 */
	public Font getButtonFontFor(final JButton button);

	/**
	 * Get the prepared border for the specified button.
	 */
	public Border getButtonBorderFor(final JButton button);

	/**
	 * Apply the pririto button settings to the given buttons.
	 * 
	 * @param buttons
	 *            The buttons that should receive the prepared settings.
	 */
	public void applyTouchscreenSettingsTo(final JButton... buttons);

	/**
	 * Base class to implement the {@link #applyTouchscreenSettingsTo(JButton...)} method for other button factory
	 * subclasses.
	 * <p>
	 * It provides a skeletal implementation of the button processing and applies the necessary settings for a button.
	 * 
	 */
	public static abstract class AbstractButtonFactory implements PriritoButtonFactory {

		@Override
		public void applyTouchscreenSettingsTo(final JButton... buttons) {
			// A null array throws NullPointerException here; null elements are skipped by
			// applySettingsTo.
			for (final JButton button : buttons) {
				this.applySettingsTo(button);
			}
		}

		private void applySettingsTo(final JButton button) {
			if (null == button) {
				return;
			}

			// The border is read from the button before it is replaced, so each call wraps the
			// current border again. Applying the settings twice nests the empty border twice and
			// derives the font from the already derived one.
			button.setBorder(this.getButtonBorderFor(button));
			button.setFont(this.getButtonFontFor(button));
		}
	}

	/**
	 * The default {@link DesktopButtonFactory} implementation. Buttons created with this instance will NOT differ from
	 * a {@link JButton} created with its standard constructor.
	 * 
	 */
	public static class DesktopButtonFactory extends AbstractButtonFactory {

		@Override
		public JButton preparedButton(final String text) {
			return new JButton(text);
		}

		@Override
		public JButton preparedButton(final Action action) {
			return new JButton(action);
		}

		@Override
		public Font getButtonFontFor(final JButton button) {
			// Returns the button's own font and, below, its own border, so applying the settings
			// leaves a desktop button unchanged.
			return button.getFont();
		}

		@Override
		public Border getButtonBorderFor(final JButton button) {
			return button.getBorder();
		}

		@Override
		public JButton preparedButton() {
			return new JButton();
		}

		@Override
		public JButton preparedButton(final Icon icon) {
			return new JButton(icon);
		}

		@Override
		public JButton preparedButton(final String text, final Icon icon) {
			return new JButton(text, icon);
		}
	}

	/**
	 * The {@link TouchscreenButtonFactory} implementation. Buttons created with this instance will differ from a
	 * {@link JButton} that was created with its standard constructor, as this implementation derives a touchscreen font
	 * and adds an empty border around the buttons.
	 * 
	 */
	public static class TouchscreenButtonFactory extends AbstractButtonFactory {

		@Override
		public JButton preparedButton(final String text) {
			// Goes through the two-argument overload so every touchscreen button receives the
			// settings in one place; a null icon just means no icon.
			return this.preparedButton(text, null);
		}

		@Override
		public JButton preparedButton(final Action action) {
			// Settings are applied after construction because the new border wraps, and the font
			// derives from, what the button got from its look and feel.
			final JButton result = new JButton(action);
			this.applyTouchscreenSettingsTo(result);
			return result;
		}

		@Override
		public Font getButtonFontFor(final JButton button) {
			return DeriveTouchscreenFont.from(button.getFont());
		}

		@Override
		public Border getButtonBorderFor(final JButton button) {
			// Keeps the look-and-feel border outside and adds the empty border inside it,
			// enlarging the space around the content.
			return BorderFactory.createCompoundBorder(button.getBorder(), TouchscreenConstants.EMPTY_BORDER);
		}

		@Override
		public JButton preparedButton() {
			return this.preparedButton(null, null);
		}

		@Override
		public JButton preparedButton(final Icon icon) {
			return this.preparedButton(null, icon);
		}

		@Override
		public JButton preparedButton(final String text, final Icon icon) {
			final JButton result = new JButton(text, icon);
			this.applyTouchscreenSettingsTo(result);
			return result;
		}
	}
}
