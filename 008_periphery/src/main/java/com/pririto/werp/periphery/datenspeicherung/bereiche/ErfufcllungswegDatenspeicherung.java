/*
 * Storage area that writes one Erfufcllungsweg to a VirtualFile and reads one back. Reading may
 * return a subtype, wrapped in an Optional that can be empty.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ErfufcllungswegDatenspeicherung extends BereichDatenspeicherungBase {
	
	public void speichere(Erfufcllungsweg erfufcllungsweg, VirtualFile datei) throws IOException;
	
	public Optional<? extends Erfufcllungsweg> ladeAus(VirtualFile datei) throws IOException;
;
}
