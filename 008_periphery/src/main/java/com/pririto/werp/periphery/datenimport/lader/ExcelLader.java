/*
 * Contract for reading a file into an Exceldatei; implementers write only the VirtualFile
 * overload.
 */
package com.pririto.werp.periphery.datenimport.lader;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.format.excel.Exceldatei;

import java.io.File;
import java.io.IOException;

public interface ExcelLader  {
	
	public Exceldatei ladenAus(VirtualFile datei) throws IOException;
	
	/**
	 * Wraps the local File in a LocalVirtualFile and delegates to that overload.
	 */
	default Exceldatei ladenAus(File datei) throws IOException {
		return ladenAus(new LocalVirtualFile(datei));
	}
;
}
