/*
 * Contract for reading a file into a CSVDatei; implementers write only the VirtualFile overload.
 */
package com.pririto.werp.periphery.datenimport.lader;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.format.csv.CSVDatei;

import java.io.File;
import java.io.IOException;

public interface CSVLader  {

	public CSVDatei ladenAus(VirtualFile datei) throws IOException;

	/**
	 * Wraps the local File in a LocalVirtualFile and delegates to that overload.
	 */
	default CSVDatei ladenAus(File datei) throws IOException {
		return ladenAus(new LocalVirtualFile(datei));
	}
	
}
