/*
 * Base builder that fixes one ModuleMode and the module type it belongs to. The convenience
 * constructors create a GenericModuleMode from a type identifier, a denotation and an icon.
 * buildModuleFor is final: it packs the instance identifier, denotation, icon, this builder's mode
 * and the type into a GenericModuleSpecification. It then adds the factory, capabilities and an
 * edition derived by the subclass, and passes this build information on to buildSpecificModule.
 * Subclasses provide only editionFrom and buildSpecificModule.
 */
package com.pririto.base.application.module;

import com.pririto.base.application.module.generic.GenericModuleBuildInformation;
import com.pririto.base.application.module.generic.GenericModuleMode;
import com.pririto.base.application.module.generic.GenericModuleSpecification;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.userLevel.SuffixProvider;

/**
 * Abstrakter Modulbuilder, der den Modulbuildmethoden Modusinformation und Icon mitgibt.
 *
 * @param <M> Typ des Moduls welches gebaut wird.
 */
public abstract class AbstractModuleBuilder<M extends ApplicationModule<M>> extends LoggedObject
		implements ModuleBuilder<M> {
	private final ModuleMode mode;
	private final ModuleTypeSpecification module;

	public AbstractModuleBuilder(ModuleTypeSpecification module, String type, I18NResolvable key,
			ModuleIconSupplier modeIcon) {
		// The key is resolved to text once, here, and the resulting string is stored in the mode.
		this(module, type, key.resolvedText(), modeIcon);
	}

	public AbstractModuleBuilder(ModuleTypeSpecification module, String type, String denotation,
			ModuleIconSupplier modeIcon) {
		this(module, new GenericModuleMode(type, denotation, modeIcon));
	}

	public AbstractModuleBuilder(final ModuleTypeSpecification module, final ModuleMode mode) {
		this.module = module;
		this.mode = mode;
	}

	@Override
	public final ModuleMode getMode() {
		return mode;
	}

	@Override
	public final M buildModuleFor(ModuleFactory<M> factory, String identifier, String denotation,
			IconProvider icon, VirtualFile configurationFile, EventBus eventBus, CapabilityStorage capabilities,
			AdditionalParameters parameters) throws ModuleException {
		// The mode always comes from this builder, never from the caller, so every module it
		// builds carries the same mode.
		GenericModuleSpecification specification = new GenericModuleSpecification(identifier, denotation, icon,
				getMode(), module);

		GenericModuleBuildInformation<M> buildInformation = new GenericModuleBuildInformation<>(specification, factory,
				capabilities, editionFrom(parameters));

		return buildSpecificModule(buildInformation, configurationFile, eventBus, parameters);
	}

	protected abstract SuffixProvider editionFrom(AdditionalParameters parameters);

	protected abstract M buildSpecificModule(ModuleBuildInformation<M> buildInformation,
			VirtualFile configurationFile, EventBus eventBus, AdditionalParameters parameters) throws ModuleException;
}
