/*
 * Storage area that writes one Arbeitsauftrag to a VirtualFile and reads one back. Reading also
 * receives the work step, work order and production article repositories. It returns an Optional,
 * so a file that yields no order gives empty rather than null.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.periphery.datenspeicherung.bereiche.base.BereichDatenspeicherungBase;

import java.io.IOException;
import java.util.Optional;

public interface ArbeitsauftragDatenspeicherung extends BereichDatenspeicherungBase {

	public void speichere(Arbeitsauftrag arbeitsauftrag, VirtualFile datei) throws IOException;
	
	public Optional<Arbeitsauftrag> ladeAus(VirtualFile datei, ArbeitsschrittRepository arbeitsschrittRepository, ArbeitsauftragRepository arbeitsauftragRepository, ProduktionsartikelRepository produktionsartikelRepository) throws IOException;
;
}
