/*
 * Serves modules from a Periphery: import and storage are looked up there by type, taking the
 * module getFirstOf returns and only if it reports itself active. Document creation is the object
 * handed to the constructor. No result is kept, so each call queries the Periphery again and sees
 * any change in activation.
 */
package com.pririto.werp.engine.periphery;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.periphery.Periphery;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;

import java.util.Optional;

/**
 * Zugreiferbare Verwirkmodule.
 */
public class PeripherybasierteAnwendungsumgebung extends LoggedObject implements Anwendungsumgebung {

	private final Periphery periphery;
	private final Dokumenterstellung shortcut;

	public PeripherybasierteAnwendungsumgebung(Periphery periphery, Dokumenterstellung shortcut) {
		this.periphery = periphery;
		this.shortcut = shortcut;
	}

	@Override
	public Optional<Datenimport> datenimport() {
		return aktiver(Datenimport.class);
	}

	@Override
	public Optional<Datenspeicherung> datenspeicherung() {
		// aktive only passes on to aktiver, so storage follows the same first-and-active rule as
		// import.
		return aktive(Datenspeicherung.class);
	}

	@Override
	public Optional<Dokumenterstellung> dokumenterstellung() {
		// Unlike the other two, this module is not checked for activation; a null shortcut yields
		// empty.
		return Optional.ofNullable(shortcut);
	}

	private <M extends ApplicationModule<M>> Optional<M> aktive(Class<M> typ) {
		return aktiver(typ);
	}

	private <M extends ApplicationModule<M>> Optional<M> aktiver(Class<M> typ) {
		// Only the module from getFirstOf is tested; an inactive one gives empty, with no fallback
		// to another module of the same type.
		return erstesFür(typ).filter(ApplicationModule::aktiviert);
	}

	private <M extends ApplicationModule<M>> Optional<M> erstesFür(Class<M> typ) {
		return periphery.getFirstOf(typ);
	}
}
