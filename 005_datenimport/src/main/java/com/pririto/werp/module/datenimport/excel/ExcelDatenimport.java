/*
 * Excel variant of the data import module. It acts as its own ExcelLader and forwards loading to a
 * DateibasierterExcelLader, which picks the .xls or .xlsx parser from the file name. CSV loading
 * is served by a new semicolon-separated DateibasierterCSVLader on each ausCSV call. Start and
 * stop add nothing beyond DatenimportBase, so loading depends only on the constructor having run.
 */
package com.pririto.werp.module.datenimport.excel;

import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.format.excel.Exceldatei;
import com.pririto.werp.module.datenimport.configuration.DatenimportConfiguration;
import com.pririto.werp.module.datenimport.excel.lader.DateibasierterExcelLader;
import com.pririto.werp.module.datenimport.excel.model.AlleExcelformateAlsMap;
import com.pririto.werp.module.datenimport.generic.DatenimportBase;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.periphery.datenimport.lader.CSVLader;
import com.pririto.werp.periphery.datenimport.lader.ExcelLader;
import com.pririto.werp.periphery.datenimport.lader.standard.DateibasierterCSVLader;

import java.io.IOException;

public class ExcelDatenimport extends DatenimportBase implements ExcelLader {
	private final DateibasierterExcelLader lader;
	
	public ExcelDatenimport(ModuleBuildInformation<Datenimport> specification, DatenimportConfiguration configuration, EventBus applicationBus) {
		super(specification, configuration, applicationBus);
		
		// The loader is created once per module and reused for every file; with the standard
		// formats, the parsers themselves are constructed anew for each call through their
		// suppliers.
		this.lader = new DateibasierterExcelLader(AlleExcelformateAlsMap.mitStandardformaten());
	}

	@Override
	public ExcelLader ausExcel() {
		// Returning this keeps Excel callers on the module itself, whose ladenAus forwards to the
		// shared loader.
		return this;
	}
	
	@Override
	public CSVLader ausCSV() {
		return new DateibasierterCSVLader(";");
	}
	
	@Override
	public Exceldatei ladenAus(VirtualFile datei) throws IOException {
		return lader.ladenAus(datei);
	}

	@Override
	protected void startInternal() throws ModuleException {
		// nichts zusätzliches
	}

	@Override
	protected void stopInternal() throws ModuleException {
		// nichts zusätzliches
	}

}
