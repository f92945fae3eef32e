/*
 * Collects legend entries (icon, description, tooltip) in insertion order and turns them into a
 * panel: a bold title label followed by one small panel per entry, laid out by the subclass's
 * layout manager.
 */
package com.pririto.base.gui.component;

import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.HTMLText;

import java.awt.Color;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class Legend extends LoggedObject {
	
	private final String title;
	/**
	 * A live, mutable list that getEntries hands out directly, so entries added or removed through
	 * it show up in the next buildComponent.
	 */
	private final List<LegendEntry> entries;
	
	/**
	 * Container class for the icon, the description and the tooltip of a legend entry.
	 */
	protected static class LegendEntry {
		
		private final IconProvider icon;
		private final String description;
		private final String tooltip;
		
		protected LegendEntry(IconProvider icon,
				String description, String tooltip) {
			this.icon = icon;
			this.description = description;
			this.tooltip = tooltip;
		}
		
		protected JComponent buildEntry() {
			EDT.always();
			final JPanel result = new JPanel();
			result.add(new JLabel(this.icon.icon()));
			result.add(new JLabel(this.description));
			result.setToolTipText(this.tooltip);
			result.setOpaque(false);
			return result;
		}
	}
	
	protected Legend(String title) {
		EDT.whatever();
		this.title = title;
		this.entries = new ArrayList<>();
	}
	
	protected abstract LayoutManager getLayoutManager();
	
	public void addEntry(IconProvider icon, String description) {
		// The description doubles as the tooltip.
		this.addEntry(icon, description, description);
	}
	
	public void addEntry(IconProvider icon, String description, String tooltip) {
		this.entries.add(new LegendEntry(icon, description, tooltip));
	}

	public List<LegendEntry> getEntries() {
		return this.entries;
	}

	public String getTitle() {
		return this.title;
	}
	
	public JComponent buildComponent() {
		// The panel is built inside the supplier given to EDT.query, whose value is returned; each
		// call makes a new panel and calls getLayoutManager again.
		return EDT.query(() -> {
			final JPanel result = new JPanel(this.getLayoutManager());
			final JLabel titleLabel = new JLabel(HTMLText.bold(this.getTitle()).buildHTML());
			result.add(titleLabel);
			result.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			for (final LegendEntry entry : this.getEntries()) {
				result.add(entry.buildEntry());
			}
			// Not opaque, so the parent's background shows behind the legend, as it does behind
			// each entry panel.
			result.setOpaque(false);
			return result;
		});
	}
}
