package com.pririto.werp.gui.widget.generic;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Auswahlliste, in der beliebig viele Einträge angehakt werden können. Ein Klick auf einen
 * Eintrag der offenen Liste kehrt seinen Haken um, ohne die Liste zu schließen; geschlossen
 * zeigt das Feld die angehakten Einträge.
 */
public class MultiComboBox<E extends MultiComboBox.CheckableItem> extends JComboBox<E> {

	private static final long serialVersionUID = 1L;

	private final int columns;

	/**
	 * @param model die Einträge
	 * @param width bevorzugte Breite in Zeichen
	 */
	public MultiComboBox(ComboBoxModel<E> model, int width) {
		super(model);
		this.columns = width;
		setRenderer(new CheckBoxRenderer());
	}

	/**
	 * @return the checked entries in model order; a new list on every call
	 */
	public List<E> getSelectedItems() {
		final List<E> result = new ArrayList<>();
		for (int index = 0; index < getItemCount(); index++) {
			final E each = getItemAt(index);
			if (each.isSelected()) {
				result.add(each);
			}
		}
		return result;
	}

	/**
	 * An entry picked in the open list (mouse release on the list, or Enter) has its check
	 * reversed before the selection is passed on, so the action listeners already see the new
	 * state. JComboBox fires an action event on every call, even for the same entry again.
	 */
	@Override
	public void setSelectedItem(Object item) {
		if (item instanceof CheckableItem && isPickInOpenPopup()) {
			final CheckableItem checkable = (CheckableItem) item;
			checkable.selected = !checkable.selected;
			repaintPopupList();
			repaint();
		}
		super.setSelectedItem(item);
	}

	/**
	 * The popup asks to be closed right after an entry was picked; that request is ignored, so
	 * several entries can be checked in a row. Escape, a click elsewhere or the arrow button
	 * still close it.
	 */
	@Override
	public void setPopupVisible(boolean visible) {
		if (!visible && isPickInOpenPopup()) {
			return;
		}
		super.setPopupVisible(visible);
	}

	/**
	 * Wide enough for the given number of characters of average width.
	 */
	@Override
	public Dimension getPreferredSize() {
		final Dimension result = super.getPreferredSize();
		if (!isPreferredSizeSet()) {
			final Insets insets = getInsets();
			// The arrow button is about as wide as the box is high.
			result.width = this.columns * getFontMetrics(getFont()).charWidth('n') + insets.left + insets.right
					+ result.height;
		}
		return result;
	}

	/**
	 * Like a text field, the box may be narrowed below its preferred width when space is short;
	 * the checked entries' texts do not widen it. A minimum set by the caller is kept.
	 */
	@Override
	public Dimension getMinimumSize() {
		final Dimension result = super.getMinimumSize();
		if (!isMinimumSizeSet()) {
			final Insets insets = getInsets();
			result.width = insets.left + insets.right + result.height;
		}
		return result;
	}

	private boolean isPickInOpenPopup() {
		if (!isPopupVisible()) {
			return false;
		}
		final AWTEvent current = EventQueue.getCurrentEvent();
		if (current instanceof KeyEvent) {
			return ((KeyEvent) current).getKeyCode() == KeyEvent.VK_ENTER;
		}
		if (current instanceof MouseEvent) {
			final JList<?> list = popupList();
			return list != null && current.getSource() == list;
		}
		return false;
	}

	/**
	 * The UI hands out its popup as accessible child 0 (BasicComboBoxUI and its descendants).
	 */
	private JList<?> popupList() {
		final Accessible popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof ComboPopup) {
			return ((ComboPopup) popup).getList();
		}
		return null;
	}

	private void repaintPopupList() {
		final JList<?> list = popupList();
		if (list != null) {
			list.repaint();
		}
	}

	private String checkedTexts() {
		final StringJoiner result = new StringJoiner(", ");
		for (E each : getSelectedItems()) {
			result.add(each.toString());
		}
		return result.toString();
	}

	/**
	 * Shows a check box per entry in the list, and the checked entries in the closed box
	 * (index -1).
	 */
	private class CheckBoxRenderer implements ListCellRenderer<E> {

		private final JCheckBox checkBox = new JCheckBox();
		private final DefaultListCellRenderer summary = new DefaultListCellRenderer();

		@Override
		public Component getListCellRendererComponent(JList<? extends E> list, E value, int index,
				boolean isSelected, boolean cellHasFocus) {
			if (index < 0) {
				final String text = checkedTexts();
				// An empty text would let the closed box collapse to a few pixels in height.
				return this.summary.getListCellRendererComponent(list, text.isEmpty() ? " " : text, index, isSelected,
						cellHasFocus);
			}
			this.checkBox.setText(String.valueOf(value));
			this.checkBox.setSelected(value != null && value.isSelected());
			this.checkBox.setFont(list.getFont());
			this.checkBox.setOpaque(true);
			this.checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			this.checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this.checkBox;
		}
	}

	/**
	 * Eintrag mit Text und Haken.
	 */
	public static class CheckableItem {

		private final String text;
		private boolean selected;

		public CheckableItem(String text, boolean selected) {
			this.text = text;
			this.selected = selected;
		}

		/**
		 * The check is changed on the event thread, so read it there.
		 */
		public boolean isSelected() {
			return this.selected;
		}

		/**
		 * The text shown; JComboBox also uses it for selecting by typed keys.
		 */
		@Override
		public String toString() {
			return this.text;
		}
	}
}
