package com.pririto.base.capability;

import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;

/**
 * A {@link Capability} of a MuGen system resembles a capability of a
 * MuGen system, e.g. a server, a client, a communication layer etc.
 * A single service requires configuring by configuration files etc. etc.
 * 
 * <p>
 * Every CapabilityResource only starts the in the very simplest possible way
 * without any configurations except one thing: it registers itself with the
 * {@link CapabilityStorage} also provided by the system start. If multiple such
 * services may be wanted in the same Java process, the capability storage may
 * be used to determine single capability resource objects by checking their
 * configuration. E.g. If a system should host multiple logon servers, it should
 * store the initialized {@link CapabilityResource}s in the capability storage
 * object. Access should be prevented then by blocking the components for
 * multiple resources of the logon server capability resource type to access the
 * capability storage service, or prevent the provision of the capability
 * storage service on resource multiplication towards the objects.
 * 
 * <p>
 * CapabilityResources start and shutdown synchronously. This prevents a resource
 * from requiring another running resource and delaying the given request until
 * then. Thatwise, a <code>CapabilityResource</code> uses framework like
 * capabilities to synchronize.
 * 
 * 
 * @see CapabilityStorage
 */
public abstract class CapabilityResource extends LoggedObject implements LifeCycle {

	/**
	 * An i18n message denoting this resource.
	 */
	private final I18Nable denotation;


	/**
	 * denotation is used only in the start and stop log lines.
	 */
	public CapabilityResource(final I18Nable denotation) {
		this.denotation = denotation;
	}


	/**
	 * Starts the resource in a very simple manner. The capability resource
	 * starts the resource in its simplest way. Everything else, e.g.
	 * parametrization of listeners in the case of a server etc. has to be done
	 * by the various components to this local resource then.
	 */
	@Override
	public void start() {
		// The line is logged before startResource runs, so it appears even if startup then fails.
		getLogger().info("Starting capability resource " + denotation);
		// Subclasses implement startResource rather than overriding start, which keeps the log
		// line. start is not final, so an override can drop it.
		startResource();
	}


	/**
	 * Starts the resource itself.
	 */
	protected abstract void startResource();


	/**
	 * Stops the resource.
	 */
	@Override
	public void stop() {
		// Logged before stopResource runs, so the line appears even if stopping fails.
		getLogger().info("Stopping capability resource " + denotation);
		stopResource();
	}


	/**
	 * Stops the resource itself.
	 */
	protected abstract void stopResource();
}
