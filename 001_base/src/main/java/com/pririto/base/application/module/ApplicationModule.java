package com.pririto.base.application.module;

import com.pririto.base.application.module.definition.DefiniertesModul;
import com.pririto.base.threading.delay.Delay;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Ein Modul für die Möglichkeit dynamisch die Funktion einer Anwendung zu erweitern.
 */
public interface ApplicationModule<M extends ApplicationModule<M>> extends DefiniertesModul {
	/**
	 * Couples one module instance with a delay and a poll action.
	 */
	class PeriodischeAbfrage<M extends ApplicationModule<M>> {
		private final M instanz;
		private final Delay verzögerung;
		private final Consumer<M> abfrage;

		public PeriodischeAbfrage(M instanz, Delay verzögerung, Consumer<M> abfrage) {
			this.instanz = instanz;
			this.verzögerung = verzögerung;
			this.abfrage = abfrage;
		}

		/**
		 * Führt eine periodische Abfrage dieses Moduls aus, sofern das Modul läuft und aktiviert ist.
		 * Davor und danach wird die Verzögerung angewendet.
		 */
		public void frageAb() {
			// Both delay phases run even when the poll is skipped, so the polling rhythm stays the
			// same. If the poll throws, performTrailing is skipped.
			verzögerung.performLeading();
			if (instanz.isRunning() && instanz.aktiviert()) {
				abfrage.accept(instanz);
			}
			verzögerung.performTrailing();
		}
	}

	/**
	 * Liefert eine möglichst aussagekräftige Bezeichnung des Moduls. Diese Bezeichnung unterscheidet sich von der Bezeichnung des Modulmodus.
	 *
	 * @return Bezeichnung des Moduls.
	 */
	default String bezeichnung() {
		return specification().getDenotation();
	}

	/**
	 * Liefert die Spezifikation dieses Moduls.
	 *
	 * @return Spezifikation dieses Moduls.
	 */
	ModuleSpecification specification();

	/**
	 * Startet das Modul.
	 * <p>
	 * Das Modul sollte ab diesem Zeitpunkt funktionsfähig sein. Durch das Starten wird eine gewisse Menge an Ressourcen reserviert. Deswegen
	 * sollte das Modul vor dem Verwerfen mit {@link ApplicationModule#stopModule()} gestoppt werden.
	 *
	 * @throws ModuleException Wenn das Modul nicht gestartet werden kann.
	 */
	public abstract void startModule() throws ModuleException;

	/**
	 * Stoppt das Modul.
	 * <p>
	 * Das Modul sollte ab diesem Zeitpunkt keine Ressourcen mehr reserviert haben.
	 *
	 * @throws ModuleException Wenn das Modul nicht erfolgreich beendet werden konnte.
	 */
	void stopModule() throws ModuleException;

	/**
	 * Liefert eine Moduleigene Fabrik, welche in der Lage ist weitere Instanzen desselben Moduls im anderen Modus zu starten.
	 *
	 * @return Fabrik für dieses Modul.
	 */
	ModuleFactory<M> factory();

	@Override
	boolean aktiviert();

	boolean isRunning();

	Optional<PeriodischeAbfrage<M>> periodischeAbfrage();
}
