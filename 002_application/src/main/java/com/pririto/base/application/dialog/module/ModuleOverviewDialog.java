/*
 * Shows a read-only dialog with one grid row per module from the repository, giving the module's
 * denotation and icon and its current mode's icon and denotation, with an empty row after each. It
 * has only a close button, and its answer is always empty, so the caller gets no result from it.
 */
package com.pririto.base.application.dialog.module;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.ModuleSpecification;
import com.pririto.base.application.periphery.ModuleRepository;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;

import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.java.dev.designgridlayout.DesignGridLayout;

public class ModuleOverviewDialog extends AbstractPriritoDialog<Void> {
	private final ModuleRepository modules;

	public ModuleOverviewDialog(final PriritoSession<? extends PriritoUser> session, final ModuleRepository modules) {
		// The I18N key is the same one ModeChangeDialog uses, so both dialogs take their message
		// text from the same entries.
		super(session.getMainWindowStack(), new I18NKey("ModuleOverviewDialog"));
		this.modules = modules;
	}

	@Override
	protected void buildUI() {
		addMessage(getTextEntry("message"));

		final JPanel content = new JPanel();
		final DesignGridLayout grid = new DesignGridLayout(content);
		for (final ApplicationModule<?> each : this.modules.all()) {
			final ModuleSpecification module = each.specification();
			final ModuleMode currentMode = module.getMode();
			final JLabel denotation = new JLabel(module.getDenotation());
			final JLabel icon = new JLabel(module.moduleIcon()
												 .icon());
			final JLabel modeTitle = new JLabel(new DirectText("Aktueller Betriebsmodus:").text());
			// The mode icon is chosen by applying the mode's icon function to the module's
			// identifier, so the same mode can look different for each module.
			final JLabel modeIcon = new JLabel(currentMode.modeIcon()
														  .apply(each.specification()
																	 .getIdentifier())
														  .icon());
			final JLabel modeDenotation = new JLabel(currentMode.getDenotation());
			grid.row()
				.grid(denotation)
				.add(icon)
				.add(modeTitle)
				.add(modeIcon)
				.add(modeDenotation);
			grid.emptyRow();
		}
		setContent(content);
		addButton().closeButton();
	}

	@Override
	protected Optional<Void> giveAnswer() {
		// Nothing is chosen in this dialog, so there is never an answer to give.
		return Optional.empty();
	}
}
