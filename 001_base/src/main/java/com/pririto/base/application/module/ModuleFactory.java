package com.pririto.base.application.module;

import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.io.virtual.VirtualFile;

import java.util.NoSuchElementException;

import javax.swing.JFrame;

/**
 * Eine Fabrik für Module eines Modultyps.
 *
 * @param <M> Modultyp, welcher gebaut oder erzeugt wird.
 */
public interface ModuleFactory<M extends ApplicationModule<M>> {
	/**
	 * Liefert die Moduldefinition für das Modulinterface des Modulsystems.
	 *
	 * @return Moduldefinition für dieses Modul welches im Modulsystem verwendet wird.
	 */
	ModuleTypeSpecification getModuleSpecification();

	/**
	 * Liefert die Modi zurück, in denen das Modul im Modulsystem angewendet werden kann.
	 *
	 * @return Modi in denen man die Instanzen dieses Moduls bauen kann.
	 */
	Iterable<ModuleMode> getAvailableModes();

	/**
	 * Liefert den Modus der als identifier gespeichert wurde zurück. Die Fabrik wandelt den Eintrag in einen spezifischen Modus um, mit dem sie
	 * später das Modul bauen kann.
	 *
	 * @param modeIdentifier Identifer des Modus, der angefordert wird.
	 * @return Modus, der für dieses Modul genutzt werden kann.
	 * @throws NoSuchElementException Wenn der Modus nicht existiert.
	 */
	ModuleMode getModeFor(String modeIdentifier) throws NoSuchElementException;

	/**
	 * Liefert eine gebaute Modulinstanz. Verantwortlichkeit für die Modulinstanz liegt bei dem Aufrufer.
	 *
	 * @param moduleIdentifier     Erstellungsbezeichner des Moduls
	 * @param moduleDenotation     Lesbare Bezeichnung des Moduls
	 * @param modulMode            Modulmodus, den die resultierende Modulinstanz haben muss.
	 * @param configurationfile    Konfigurationsquelle für das Modul.
	 * @param additionalParameters Weitere Parameter/Abhängigkeiten, die evtl. benötigt werden.
	 * @return Gebaute Modulinstanz.
	 * @throws NoSuchElementException Wenn ein Baumodus nicht unterstützt wird.
	 * @throws ModuleException        Wenn das Modul aus sonstigen Gründen nicht gebaut werden kann.
	 */
	<T> M buildModule(String moduleIdentifier, String moduleDenotation, ModuleMode modulMode, VirtualFile configurationfile,
			AdditionalParameters additionalParameters) throws NoSuchElementException, ModuleException;

	/**
	 * Liefert das Icon, welches für die Moduldarstellung verwendet werden darf.
	 *
	 * @return Lieferant des Modulicons.
	 */
	ModuleIconSupplier moduleIcon();

	/**
	 * Creates a top-level frame for module windows. AbstractModuleFactory builds it on the event
	 * dispatch thread, with the application icon, excluded from modal blocking.
	 */
	JFrame newFrame();
}
