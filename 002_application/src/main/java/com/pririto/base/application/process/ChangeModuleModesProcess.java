/*
 * Lets the operator pick new modes for modules and then applies each chosen change. Each change
 * stops the module, removes it from the repository and has the creator start it in the new mode.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.dialog.module.ModeChangeDialog;
import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleCreator;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.application.periphery.ModuleRepository;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class ChangeModuleModesProcess extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	public ChangeModuleModesProcess(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor(ModuleCreator creator, ModuleRepository modules) {
		ModeChangeDialog dialog = new ModeChangeDialog(session(), modules);
		dialog.showDialog();
		// A cancelled dialog applies no change at all.
		if (dialog.wasClosedByCancel()) {
			return;
		}

		Iterable<ModeChangeDialog.ModuleModeChange> changes = dialog.requiredChanges();
		// Changes are applied one after another, in the order the dialog returns them.
		for (ModeChangeDialog.ModuleModeChange each : changes) {
			String moduleName = each.module().specification().getIdentifier();
			String newModeName = each.newMode().getDenotation();

			getLogger().info("The module " + moduleName + " is required to change to mode " + newModeName);
			getLogger().info("It currently runs in mode " + each.module().specification().getMode().getDenotation());

			ApplicationModule<?> module = each.module();

			getLogger().info("Stopping current mode");
			// A failed stop is only logged; the module is still removed and started in its new
			// mode.
			try {
				module.stopModule();
			} catch (ModuleException e) {
				getLogger().error("The currently active module mode couldn't be stopped without problems.", e);
			}
			modules.remove(module);

			getLogger().info("Starting new mode");
			creator.createAndStartFor(module, each.newMode());
		}
	}
}
