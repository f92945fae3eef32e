package com.pririto.base.capability;

import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.logging.LoggedObject;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * An abstraction for a system capability that can be added to a MuGen system.
 */
public abstract class Capability
	extends LoggedObject {

	/**
	 * The storage to register the capability resources to.
	 */
	private final CapabilityStorage storage;

	/** Remember already booted capabilities. */
	private static volatile Set<Class<? extends Capability>> alreadyBooted =
		new HashSet<Class<? extends Capability>>();


	/**
	 * The denotation of the capability if it is booted successfully.
	 */
	private final I18Nable denotation;


	/**
	 * storage receives every resource this capability starts; denotation appears in the boot log
	 * lines.
	 */
	public Capability(
		final CapabilityStorage storage,
		final I18Nable denotation) {
		this.storage = storage;
		this.denotation = denotation;
	}


	/**
	 * @return a collection of capability resources to be booted.
	 */
	protected abstract Iterable<CapabilityResource> resources();


	/**
	 * Boots this capability.
	 * 
	 * @see CapabilityResource#start()
	 */
	protected final void boot() {
		// Boot state is tracked per concrete class, so a second instance of the same subclass is
		// skipped, even with a different storage.
		final Class<? extends Capability> bootIdentifier = getClass();
		// Holding the shared set's lock makes the check, the starts and the add one step.
		// Concurrent boots of one class cannot both start resources, and boots of different
		// classes run one after another.
		synchronized (alreadyBooted) {
			if (alreadyBooted.contains(bootIdentifier)) {
				getLogger().warn(
					"Capability " + denotation() + " is already "
						+ "booted.");
				return;
			}

			getLogger().info(
				"Booting system capability " + denotation());
			resources().forEach(startAndRegister());
			// The class is marked only after every resource started. If a start throws, nothing is
			// marked, and a later boot runs all of resources() again.
			alreadyBooted.add(bootIdentifier);
		}
	}


	/**
	 * Starts a capability resource and registers it.
	 * 
	 * @return a consumer for starting and registering a capability resource.
	 */
	private Consumer<CapabilityResource> startAndRegister() {
		Consumer<CapabilityResource> start = CapabilityResource::start;
		Consumer<CapabilityResource> register = storage::register;
		// A resource is registered only after its start() returned, so one whose start throws is
		// never registered.
		return start.andThen(register);
	}

	//@formatter:off
	protected I18Nable denotation() { return denotation; }

}
