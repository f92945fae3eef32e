/*
 * Storage area that writes one Projekt to a VirtualFile and reads one back. Reading is also handed
 * an ArtikelRepository and returns an Optional that may be empty.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ProjektDatenspeicherung extends BereichDatenspeicherungBase {
	
	public void speichere(Projekt projekt, VirtualFile datei) throws IOException;
	
	public Optional<Projekt> ladeAus(VirtualFile datei, ArtikelRepository artikelRepository) throws IOException;
;
}
