/*
 * Storage area that writes one Produktionsartikel to a VirtualFile and reads one back. Reading is
 * also handed an ArtikelRepository and returns an Optional, which is empty when nothing is loaded.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ProduktionsartikelDatenspeicherung extends BereichDatenspeicherungBase {

	public void speichere(Produktionsartikel produktionsartikel, VirtualFile datei) throws IOException;

	public Optional<Produktionsartikel> ladeAus(VirtualFile datei, ArtikelRepository artikelRepository) throws IOException;

}
