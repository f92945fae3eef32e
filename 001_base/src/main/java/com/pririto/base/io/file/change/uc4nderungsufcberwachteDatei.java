package com.pririto.base.io.file.change;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.functional.No;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.performance.uc4nderungsufcberwachteConfiguration;

import java.util.function.Consumer;

/**
 * Eine Repräsentation einer veränderungsüberwachten Datei. Mit {#fallsGeändert()} kann abgefragt werden, ob die
 * Datei seit der letzten Überprüfung verändert wurde. Dabei wird ein Zeitstempel genutzt, der nach einer Änderung
 * der Datei nicht mehr übereinstimmt.
 */
public class uc4nderungsufcberwachteDatei {
	/**
	 * @param config
	 * @return Eine überwachte Configuration für die erste Originaldatei der angegebenen Configuration
	 */
	public static uc4nderungsufcberwachteConfiguration derErstenDateiVon(Configuration config) {
		// Wraps the first entry of config.getOriginalFiles(); any further original files are not
		// watched.
		return new uc4nderungsufcberwachteConfiguration(IterableUtil.firstOf(config.getOriginalFiles()));
	}
	
	private final VirtualFile datei;
	/**
	 * Private lock, so outside code that synchronizes on this object cannot block checks or
	 * updates.
	 */
	private final Object lock;
	private long änderungszeitpunkt;
	
	/**
	 * Erstellt ein neues {#uc4nderungsufcberwachteDatei} für die angegebene Datei.
	 */
	public uc4nderungsufcberwachteDatei(VirtualFile datei) {
		this.datei = datei;
		lock = new Object();
		// The baseline is taken at construction, so the first fallsGeändert call fires only after
		// a real change.
		änderungszeitpunkt = datei.getLastModified();
	}
	
	/**
	 * @return Die überwachte Datei.
	 */
	public VirtualFile datei() {
		return datei;
	}
	
	/**
	 * Setzt den internen Speicherzeitpunkt auf den aktuellen Zeitstempel der Datei.
	 */
	public void neuerCheckpoint() {
		// Goes through fallsGeändert so the stored timestamp is re-read under the lock, and only
		// when it differs.
		fallsGeändert(No.op());
	}
	
	/**
	 * Führt die angegebene Aktion auf der Datei aus, soweit seit dem Konstruktoraufruf
	 * oder der letzten Abfrage bereits eine Änderung durch andere Schreibzugriffe auf der
	 * Datei stattgefunden hat.
	 * 
	 * @param aktion Die Aktion, die auf der geänderten Datei ausgeführt wird.
	 */
	public void fallsGeändert(Consumer<VirtualFile> aktion) {
		synchronized (lock) {
			if (istGeändertWorden()) {
				aktion.accept(datei);
				// Read after the action, so the action's own writes become the new checkpoint. If
				// the action throws, the old timestamp stays and the next call runs it again.
				änderungszeitpunkt = datei.getLastModified();
			}
		}
	}
	
	/**
	 * Prüft, ob die Datei seit Beginn der Überwachung oder der letzten Abfrage geändert wurde.
	 * 
	 * @return true, wenn die Datei geändert wurde, sonst false
	 */
	public boolean istGeändertWorden() {
		synchronized (lock) {
			// Compared with !=, so a timestamp that moves backwards also counts as a change.
			return datei.getLastModified() != änderungszeitpunkt;
		}
	}
}
