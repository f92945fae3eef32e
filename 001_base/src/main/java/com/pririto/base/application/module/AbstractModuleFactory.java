/*
 * Factory for a single module type. It keeps builders in a map keyed by each builder's mode
 * identifier and by every synonym, and it routes buildModule to the builder for the requested
 * mode's identifier. That call passes on the factory itself, an icon derived from the instance
 * identifier, and the environment's application bus and capabilities. buildModule and getModeFor
 * only find modes registered earlier through addBuilder and throw NoSuchElementException for any
 * other identifier. getAvailableModes collapses the synonym entries back into distinct modes, and
 * newFrame creates its JFrame on the Swing event thread via EDT.query.
 */
package com.pririto.base.application.module;

import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.transformation.Embrace;

import java.awt.Dialog;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JFrame;

public abstract class AbstractModuleFactory<M extends ApplicationModule<M>> extends LoggedObject
		implements ModuleFactory<M> {
	private final ModuleTypeSpecification moduleSpecification;
	private final Map<String, ModuleBuilder<M>> builderMap;
	private final ModuleIconSupplier moduleIcon;
	private final ModuleEnvironment environment;

	public AbstractModuleFactory(final ModuleTypeSpecification module, ModuleIconSupplier moduleIcon,
			ModuleEnvironment environment) {
		moduleSpecification = module;
		this.moduleIcon = moduleIcon;
		this.environment = environment;
		builderMap = new HashMap<>();
	}

	@Override
	public M buildModule(final String instanceIdentifier, final String instanceDenotation, final ModuleMode mode,
			final VirtualFile configurationFile, final AdditionalParameters additionalParameters)
			throws NoSuchElementException, ModuleException {
		// The lookup uses only the mode's identifier, so a ModuleMode whose identifier equals a
		// registered synonym also resolves.
		if (!hasBuilderFor(mode.getIdentifier())) {
			throw new NoSuchElementException("Keine Modulfabrik für Typ '" + mode + "' gefunden.");
		}

		final ModuleBuilder<M> builder = getBuilderFor(mode.getIdentifier());

		getLogger().info("Baue Modul " + getModuleSpecification().getDenotation()
				+ Embrace.withSquareBrackets(instanceDenotation) + " im Typmodus " + builder.getMode().getDenotation());
		// The icon is computed for each instance by applying the module icon supplier to the
		// instance identifier.
		return builder.buildModuleFor(this, instanceIdentifier, instanceDenotation,
				moduleIcon().apply(instanceIdentifier), configurationFile, environment.applicationBus(),
				environment.capabilities(), additionalParameters);
	}

	/**
	 * Liefert den rohen Modulmodusbauer für den Identifer des Modus.
	 *
	 * @param mode Identifer des Modulmodus.
	 * @return Modulmodusbauer für Identifier.
	 */
	protected ModuleBuilder<M> getBuilderFor(final String mode) {
		return builderMap.get(mode);
	}

	/**
	 * Liefert das Icon für dieses Modul.
	 *
	 * @return Modulicon für dieses Modul.
	 */
	@Override
	public ModuleIconSupplier moduleIcon() {
		return moduleIcon;
	}

	/**
	 * Prüft, ob für den Identifier der Modulmodus ein Modulmodusbauer in dieser Fabrik gesetzt wurde.
	 *
	 * @param mode Identifer des zu prüfenden Modulmodus.
	 * @return True wenn für den Modusidentifer ein Modulmodusbauer gespeichert ist, sonst false.
	 */
	protected boolean hasBuilderFor(final String mode) {
		return builderMap.containsKey(mode);
	}

	protected void addBuilder(final ModuleBuilder<M> builder) {
		// A null builder is ignored silently rather than rejected.
		if (null == builder) {
			return;
		}
		if (hasCorrectModuleDependency(moduleSpecification)) {
			// The same builder is stored under its identifier and then under each synonym, for
			// example "a" with synonym "b" gives a→B and b→B. A later builder with a colliding key
			// replaces the earlier entry.
			builderMap.put(builder.getMode().getIdentifier(), builder);
			builder.modeSynonyms().forEach(synonym -> builderMap.put(synonym, builder));
		}
	}

	private boolean hasCorrectModuleDependency(final ModuleTypeSpecification module) {
		return module.equals(getModuleSpecification());
	}

	@Override
	public ModuleMode getModeFor(final String modeIdentifier) throws NoSuchElementException {
		if (!hasBuilderFor(modeIdentifier)) {
			throw new NoSuchElementException("Module factory does not support mode " + modeIdentifier);
		}
		return getBuilderFor(modeIdentifier).getMode();
	}

	@Override
	public final Iterable<ModuleMode> getAvailableModes() {
		// The set removes repeats, because one builder appears under several keys; in the example
		// above, B's mode is returned once.
		final Set<ModuleMode> result = new HashSet<>();
		for (final ModuleBuilder<M> moduleBuilder : builderMap.values()) {
			result.add(moduleBuilder.getMode());
		}
		return result;
	}

	@Override
	public final ModuleTypeSpecification getModuleSpecification() {
		return moduleSpecification;
	}

	@Override
	public JFrame newFrame() {
		return EDT.query(() -> {
			JFrame result = new JFrame();
			// Requires the environment to have an application icon; it becomes the frame's window
			// icon.
			result.setIconImage(environment.applicationIcon().icon().getImage());
			// TOOLKIT_EXCLUDE keeps this frame usable while application- or toolkit-modal dialogs
			// are open.
			result.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
			return result;
		});
	}
}
