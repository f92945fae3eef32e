/*
 * Application module that hands out an Excel loader and a CSV loader, has no periodic query unless
 * an implementation overrides it, and names itself by the constant below.
 */
package com.pririto.werp.periphery.datenimport;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.werp.periphery.datenimport.lader.CSVLader;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;

import java.util.Optional;

public interface Datenimport extends ApplicationModule<Datenimport> {
	
	String bezeichnung = "Datenimport";
	
	public ExcelLader ausExcel();
	
	public CSVLader ausCSV();
	
	default Optional<PeriodischeAbfrage<Datenimport>> periodischeAbfrage() {
		return Optional.empty();
	} ;
	
	default String bezeichnung(){
		return bezeichnung;
	}
;
}
