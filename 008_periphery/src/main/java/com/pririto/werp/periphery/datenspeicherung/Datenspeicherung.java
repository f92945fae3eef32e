/*
 * Application module grouping six storage areas: articles, projects, work steps, Erfufcllungsweg
 * objects, production articles and work orders. Each area writes one domain object to a
 * VirtualFile and reads it back. By default it has no periodic query.
 */
package com.pririto.werp.periphery.datenspeicherung;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsauftragDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsschrittDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArtikelDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ErfufcllungswegDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProduktionsartikelDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProjektDatenspeicherung;

import java.util.Optional;

public interface Datenspeicherung extends ApplicationModule<Datenspeicherung> {
	
	/**
	 * Returned by the bezeichnung() method below; a constant in an interface is implicitly public
	 * static final.
	 */
	String bezeichnung = "Datenspeicherung";
	
	public ArtikelDatenspeicherung artikel();
	
	public ProjektDatenspeicherung projekte() ;
	
	public ArbeitsschrittDatenspeicherung arbeitsschritte();
	
	public ErfufcllungswegDatenspeicherung erfüllungswege();
	
	public ProduktionsartikelDatenspeicherung produktionsartikel();
	
	public ArbeitsauftragDatenspeicherung arbeitsaufträge();
	
	/**
	 * Empty unless an implementation overrides it.
	 */
	default Optional<PeriodischeAbfrage<Datenspeicherung>> periodischeAbfrage() {
		return Optional.empty();
	} ;
	
	default String bezeichnung(){
		return bezeichnung;
	}
;
}
