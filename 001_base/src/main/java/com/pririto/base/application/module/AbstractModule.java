/*
 * Base for application modules that holds the specification and factory a module was built with,
 * plus a running flag. startModule and stopModule are final wrappers: the flag turns true only
 * after startInternal returns without an exception, and turns false before stopInternal runs, so a
 * module whose stop fails is still reported as not running. definition() builds a map from the
 * specification, the subclass's kategorie() and its additionalDefinition().
 */
package com.pririto.base.application.module;

import com.pririto.base.logging.LoggedObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractModule<M extends ApplicationModule<M>> extends LoggedObject
		implements ApplicationModule<M> {
	private final ModuleSpecification specification;
	private final ModuleFactory<M> factory;

	/**
	 * volatile so that a start or stop on one thread is visible to other threads polling
	 * isRunning, such as PeriodischeAbfrage.frageAb.
	 */
	private volatile boolean isRunning = false;

	public AbstractModule(final ModuleBuildInformation<M> buildInfo) {
		this(buildInfo.specification(), buildInfo.factory());
	}

	public AbstractModule(final ModuleSpecification specification, ModuleFactory<M> factory) {
		this.specification = specification;
		this.factory = factory;
	}

	@Override
	public ModuleSpecification specification() {
		return specification;
	}

	@Override
	public ModuleFactory<M> factory() {
		return factory;
	}

	@Override
	public boolean aktiviert() {
		// Modules count as enabled unless a subclass overrides this.
		return true;
	}

	@Override
	public String toString() {
		if (null == specification()) {
			// Without a specification this falls back to Object's text instead of dereferencing
			// null.
			return super.toString();
		}

		return specification().getDenotation();
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public final void startModule() throws ModuleException {
		startInternal();
		// Set only after a successful start; if startInternal throws, the flag keeps its previous
		// value.
		isRunning = true;
	}

	protected abstract void startInternal() throws ModuleException;

	@Override
	public final void stopModule() throws ModuleException {
		// Cleared before stopInternal, so an exception from stopInternal still leaves the module
		// marked as stopped.
		isRunning = false;
		stopInternal();
	}

	protected abstract void stopInternal() throws ModuleException;

	/**
	 * Liefert eine Mapbeschreibung dieses Moduls.
	 *
	 * @return Mapbeschreibung des Moduls.
	 */
	@Override
	public Object definition() {
		// Requires a non-null specification whose type and mode are non-null, unlike toString,
		// which tolerates a null specification.
		final Map<String, Object> result = new HashMap<>();
		result.put("category", kategorie());
		result.put("type", new DenotatedIdentifier(specification().getType().getIdentifier(),
				specification().getType().getDenotation()));
		result.put("identifier", specification().getIdentifier());
		result.put("denotation", specification().getDenotation());
		result.put("mode", new DenotatedIdentifier(specification().getMode().getIdentifier(),
				specification().getMode().getDenotation()));
		result.put("isRunning", isRunning());
		// Added last, so a subclass key such as "isRunning" replaces the base entry with the same
		// name.
		result.putAll(additionalDefinition());
		return result;
	}

	/**
	 * Liefert die Kategorie für die Moduldefinition zurück.
	 *
	 * @return Kategorie für die Moduldefinition.
	 */
	protected abstract String kategorie();

	/**
	 * Erlaubt es weitere Daten für die Definition hinzuzufügen.
	 *
	 * @return Zusätzliche "Spezifikationen" für die Definition des Moduls.
	 */
	protected abstract Map<String, Object> additionalDefinition();

	/**
	 * Gibt einen Bezeichner und die anzeigbare Bezeichnung desselben an.
	 */
	public static final class DenotatedIdentifier {
		/**
		 * Pairs a machine identifier with its display text so that type and mode appear in the
		 * definition map with both values.
		 */
		private final String identifier;
		/**
		 * Lesbare Bezeichnung des übergebenen Wertes
		 */
		private final String denotation;

		public DenotatedIdentifier(final String identifier, final String denotation) {
			this.identifier = identifier;
			this.denotation = denotation;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getDenotation() {
			return denotation;
		}
	}
}
