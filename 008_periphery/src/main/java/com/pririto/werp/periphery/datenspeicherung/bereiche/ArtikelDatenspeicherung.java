/*
 * Storage area that writes one Artikel of any type argument to a VirtualFile and reads one back.
 * Reading is also handed an ArbeitsschrittRepository and gives an Optional that may be empty.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ArtikelDatenspeicherung extends BereichDatenspeicherungBase {

	public void speichere(Artikel<?> artikel, VirtualFile datei) throws IOException;
	
	public Optional<Artikel<?>> ladeAus(VirtualFile datei, ArbeitsschrittRepository arbeitsschrittRepository) throws IOException;
;
}
