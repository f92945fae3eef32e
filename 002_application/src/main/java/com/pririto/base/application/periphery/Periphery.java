/*
 * Keeps the application modules in one list guarded by a lock, and owns the capability storage
 * that the rest of the application reaches through two views. Storing a module adds it to the list
 * and starts a background task that queries the module periodically while it runs. Every reader
 * gets a copy taken under the lock, so callers can iterate without holding it; all() also sorts
 * its copy by denotation. stop() first stops every stored module and then stops the capability
 * storage.
 */
package com.pririto.base.application.periphery;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.application.module.ModuleStorage;
import com.pririto.base.capability.CapabilityResourceRegistry;
import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.executor.DoInBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

public class Periphery extends LoggedObject implements ModuleStorage, ModuleRepository, LifeCycle {

	private final List<ApplicationModule<?>> modules;
	private final CapabilityStorage capabilities;

	public Periphery() {
		this.modules = new ArrayList<>();
		this.capabilities = new CapabilityStorage();
	}

	public CapabilityStorage capabilityStorage() {
		return capabilities;
	}

	/**
	 * Returns the same object as capabilityStorage(), typed as a registry instead of as storage.
	 */
	public CapabilityResourceRegistry capabilityRegistry() {
		return capabilities;
	}

	@Override
	public final void store(ApplicationModule<?> instance) {
		// The module list is also the lock, and every read and write of it in this class
		// synchronizes on it.
		synchronized (modules) {
			modules.add(instance);
			fragePeriodischAb(instance);
		}
	}

	/**
	 * The background task is named after the module. If the module offers no periodic query, the
	 * task ends at once; otherwise it calls frageAb again and again until isRunning turns false,
	 * with no pause between calls here.
	 */
	private <M extends ApplicationModule<M>> void fragePeriodischAb(ApplicationModule<M> laufendesModul) {
		DoInBackground.now("Abfrage von " + laufendesModul.bezeichnung(), () -> {
			Optional<ApplicationModule.PeriodischeAbfrage<M>> maybePeriodischeAbfrage = laufendesModul.periodischeAbfrage();
			if (maybePeriodischeAbfrage.isEmpty()) {
				return;
			}
			ApplicationModule.PeriodischeAbfrage<M> periodischeAbfrage = maybePeriodischeAbfrage.get();
			while (laufendesModul.isRunning()) {
				periodischeAbfrage.frageAb();
			}
		});
	}

	@Override
	public void remove(ApplicationModule<?> stoppedModule) {
		synchronized (modules) {
			modules.remove(stoppedModule);
		}
	}

	public <M extends ApplicationModule<?>> Iterable<M> getAllOf(Class<M> moduleClass) {
		synchronized (modules) {
			// The filter uses the runtime type, so instances of subclasses of moduleClass match
			// too. The result is a fresh list in storage order.
			List<M> result = new ArrayList<>();

			for (ApplicationModule<?> each : modules) {
				if (moduleClass.isInstance(each)) {
					result.add(moduleClass.cast(each));
				}
			}

			return result;
		}
	}

	public <M extends ApplicationModule<?>> java.util.Optional<M> getFirstOf(Class<M> type) throws NoSuchElementException {
		Iterable<M> allOfType = getAllOf(type);

		if (IterableUtil.isEmpty(allOfType)) {
			return Optional.empty();
		}

		// The first match follows insertion order, because getAllOf keeps the order of the
		// unsorted list.
		return Optional.of(IterableUtil.getElementAt(0, allOfType));
	}

	@Override
	public void start() {
		capabilities.start();
	}

	@Override
	public void stop() {
		getLogger().info("Stopping all modules");
		synchronized (modules) {
			// A module that fails to stop is logged, and the loop goes on with the next module.
			for (ApplicationModule<?> each : modules) {
				try {
					each.stopModule();
				} catch (ModuleException e) {
					getLogger().error("Failed to stop periphery module " + each.specification().getDenotation(), e);
				}
			}
		}
		// Capabilities stop only after every module has had its stop call.
		capabilities.stop();
	}

	@Override
	public Iterable<ApplicationModule<?>> all() {
		List<ApplicationModule<?>> result = allUnsorted();
		// Only the copy is sorted, so the stored insertion order that getFirstOf depends on stays
		// untouched.
		Collections.sort(result, alphabetically());
		return result;
	}

	private Comparator<ApplicationModule<?>> alphabetically() {
		return (o1, o2) -> o1.specification().getDenotation().compareTo(o2.specification().getDenotation());
	}

	private List<ApplicationModule<?>> allUnsorted() {
		synchronized (modules) {
			return new ArrayList<ApplicationModule<?>>(modules);
		}
	}
}
