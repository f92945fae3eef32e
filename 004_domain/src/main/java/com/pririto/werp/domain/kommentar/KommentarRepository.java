package com.pririto.werp.domain.kommentar;

import java.io.IOException;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Dieses Repository erlaubt es, Kommentare zu Entitäten zu sammeln und auszulesen.
 */
public interface KommentarRepository
{
	boolean kenntKontext(Kommentarkontext kontext);

	Stream<Kommentarkontext> verfügbareKontexte();

	/**
	 * Each comment is handed out as a supplier and is obtained by calling get.
	 */
	Stream<Supplier<Kommentar>> alleFür(Kommentarkontext kontext);

	void schreibe(Kommentar kommentar) throws IOException;
}
