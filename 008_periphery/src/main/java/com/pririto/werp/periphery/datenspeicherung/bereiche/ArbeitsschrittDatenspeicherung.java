/*
 * Storage area that writes one Arbeitsschritt to a VirtualFile and reads one back. The wildcard
 * lets an implementation return a subtype of Arbeitsschritt, wrapped in an Optional that can be
 * empty.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ArbeitsschrittDatenspeicherung extends BereichDatenspeicherungBase {
	
	public void speichere(Arbeitsschritt arbeitsschritt, VirtualFile datei) throws IOException;
	
	public Optional<? extends Arbeitsschritt> ladeAus(VirtualFile datei) throws IOException;
;
}
