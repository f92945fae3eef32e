/*
 * Builds a dialog with one grid row per module from the repository, each holding a combo box of
 * that module's available modes with its current mode preselected. Each combo box is stored in a
 * map keyed by its module. When the dialog answers, requiredChanges reads that map and collects
 * only the modules whose selected mode differs from the mode in their specification. A nested
 * renderer draws each mode with its icon for that module and marks the mode in use. buildUI must
 * run before requiredChanges, because only buildUI fills the map; called earlier, the result is an
 * empty list.
 */
package com.pririto.base.application.dialog.module;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.ModuleSpecification;
import com.pririto.base.application.periphery.ModuleRepository;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import net.java.dev.designgridlayout.DesignGridLayout;

public class ModeChangeDialog extends AbstractPriritoDialog<Iterable<ModeChangeDialog.ModuleModeChange>> {
	private final ModuleRepository modules;
	/**
	 * Written only by buildUI and read by requiredChanges; being a HashMap, it does not keep the
	 * repository's order.
	 */
	private final Map<ApplicationModule<?>, JComboBox<ModuleMode>> modeSelections;

	public interface ModuleModeChange {
		ApplicationModule<?> module();

		ModuleMode newMode();
	}

	public ModeChangeDialog(final PriritoSession<? extends PriritoUser> session, final ModuleRepository modules) {
		super(session.getMainWindowStack(), new I18NKey("ModuleOverviewDialog"));
		this.modules = modules;
		this.modeSelections = new HashMap<>();
	}

	@Override
	protected void buildUI() {
		EDT.only();
		addMessage(getTextEntry("message"));

		final JPanel content = new JPanel();
		final DesignGridLayout grid = new DesignGridLayout(content);
		for (final ApplicationModule<?> each : modules.all()) {
			final ModuleSpecification module = each.specification();
			final JLabel denotation = new JLabel(module.getDenotation());
			final JLabel icon = new JLabel(module.moduleIcon()
												 .icon());
			final JLabel modeTitle = new JLabel(new DirectText("Neuer Betriebsmodus:").text());
			// The current mode is passed on both to preselect the combo box and to let the
			// renderer mark it as the mode in use.
			final JComboBox<ModuleMode> modeSelection = modeSelectionFor(module.getMode(), each);
			this.modeSelections.put(each, modeSelection);

			grid.row()
				.grid(denotation)
				.add(icon)
				.add(modeTitle)
				.add(modeSelection);
			grid.emptyRow();
		}
		setContent(content);
		addButton().commitCancelButtons(new DirectText("Betriebsmodi wechseln"), new DirectText("Abbrechen"));
	}

	@Override
	protected Optional<Iterable<ModuleModeChange>> giveAnswer() {
		return Optional.of(requiredChanges());
	}

	public Iterable<ModuleModeChange> requiredChanges() {
		final List<ModuleModeChange> result = new ArrayList<>();
		// Changes come out in HashMap key order, not in the order the rows are shown.
		for (final ApplicationModule<?> each : this.modeSelections.keySet()) {
			final JComboBox<ModuleMode> selection = this.modeSelections.get(each);
			// The cast is needed because getSelectedItem returns Object.
			final ModuleMode selected = EDT.query(() -> (ModuleMode) selection.getSelectedItem());
			final ModuleMode current = each.specification()
										   .getMode();
			// For example, a module in mode A that still shows A adds nothing, while one switched
			// to B adds one change whose newMode is B.
			if (!current.equals(selected)) {
				// The anonymous class captures this iteration's module and selection, so each
				// change keeps its own pair.
				result.add(new ModuleModeChange() {
					@Override
					public ModuleMode newMode() {
						return selected;
					}

					@Override
					public ApplicationModule<?> module() {
						return each;
					}
				});
			}
		}
		return result;
	}

	private JComboBox<ModuleMode> modeSelectionFor(final ModuleMode current, final ApplicationModule<?> module) {
		final JComboBox<ModuleMode> result = new JComboBox<>();
		result.setRenderer(new ModuleModeRenderer(current, module));
		// Items are added in the order the factory gives them, and the first one added becomes
		// selected.
		module.factory()
			  .getAvailableModes()
			  .forEach((mode) -> result.addItem(mode));
		// On a non-editable JComboBox, an item not in the list is ignored. If the current mode is
		// not among the available modes, the first one stays selected and requiredChanges reports
		// it as a change.
		result.setSelectedItem(current);
		return result;
	}

	/**
	 * A single label is reused for every cell, so each call must reset colours, icon and text.
	 */
	private class ModuleModeRenderer extends JLabel implements ListCellRenderer<ModuleMode> {
		private static final long serialVersionUID = -1716993546239634619L;
		private final ModuleMode  preselection;
		private final ApplicationModule<?> module;

		public ModuleModeRenderer(final ModuleMode preselection, final ApplicationModule<?> module) {
			this.preselection = preselection;
			this.module = module;
			// Without opacity a JLabel does not paint its background, and the selection colours
			// set below would not show.
			setOpaque(true);
			setHorizontalAlignment(LEADING);
			setVerticalAlignment(CENTER);
		}

		/*
		 * This method finds the image and text corresponding
		 * to the selected value and returns the label, set up
		 * to display the text and image.
		 */
		@Override
		public Component getListCellRendererComponent(final JList<? extends ModuleMode> list,
													  final ModuleMode value,
													  final int index,
													  final boolean isSelected,
													  final boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// The icon depends on the module as well as the mode, because modeIcon yields a
			// function that is applied to the module's identifier.
			setIcon(value.modeIcon().apply(this.module.specification().getIdentifier()).icon());
			setText(descriptionOf(value));

			return this;
		}

		private String descriptionOf(final ModuleMode value) {
			final StringBuilder result = new StringBuilder();
			result.append(value.getDenotation());
			// Only the mode that was current when the combo box was built gets the " (in
			// Verwendung)" suffix, even after another item is selected.
			if (this.preselection.equals(value)) {
				result.append(new DirectText(" (in Verwendung)").text());
			}
			return result.toString();
		}
	}
}
