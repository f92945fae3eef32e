package com.pririto.base.application.module;

import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.io.virtual.VirtualFile;

import java.util.stream.Stream;

/**
 * Gibt eine möglichst rohen Baulieferanten für Modulinstanzen im selben Modus an.
 * <p>
 * Dieser Baulieferant darf nur innerhalb eines Modulbereiches bestehen und muss im Zweifelsfall explizit als Modulmodus gekennzeichnet werden.
 *
 * @param <M> Typ des Moduls welches gebaut wird.
 */
public interface ModuleBuilder<M extends ApplicationModule<M>> {
	/**
	 * Liefert den aktuellen Modulmodus zurück, für das dieses Modulfabrik die Module zurückliefert.
	 *
	 * @return Modulmodus, des für dieses Modulfabrik.
	 */
	ModuleMode getMode();

	/**
	 * Baut ein Modul in der Anwendung mit der Parametrisierung gemäß dieser Baumethode.
	 *
	 * @param factory            Fabrik von der die Baumethode ausgeführt wird (man kann sich beim Bauen auf weitere Methoden verlassen).
	 * @param moduleInstanceName Bezeichner der zu erstellenden Modulinstanz.
	 * @param denotation         Lesbare Bezeichnung der zu erstellenden Modulinstanz.
	 * @param moduleIcon         Icon der zu erstellenden Modulinstanz.
	 * @param configurationFile  Konfigurationsdatei für die Konfiguration des Moduls.
	 * @param eventBus           EventBus der Anwendung
	 * @param capabilities       Fähigkeiten, die dem Modul zur Verfügung stehen.
	 * @param parameters         Weitere Parameter/Abhängigkeiten, welche ggf. von Modulklassen benötigt oder gefordert werden.
	 * @return Erzeugtes Modul, welches weiter verwendet werden kann.
	 * @throws ModuleException Wenn das Modul nicht erstellt werden kann.
	 */
	M buildModuleFor(ModuleFactory<M> factory, String moduleInstanceName, String denotation, IconProvider moduleIcon,
			VirtualFile configurationFile, EventBus eventBus, CapabilityStorage capabilities,
			AdditionalParameters parameters) throws ModuleException;

	/**
	 * Liefert Synonyme für den Identifer, mit denen der Modulmodus erkannt werden kann. Das Synonym ist erst dann sinnvoll, wenn ein Builder
	 * das Modul im neuen Modus baut und den neuen Modus auch angibt.
	 *
	 * @return Alternative Bezeichner für dieses Modul.
	 */
	default Stream<String> modeSynonyms() {
		// No synonyms by default. AbstractModuleFactory.addBuilder registers each synonym as an
		// extra key for the same builder and overwrites any builder already stored under that key.
		return Stream.empty();
	}
}
