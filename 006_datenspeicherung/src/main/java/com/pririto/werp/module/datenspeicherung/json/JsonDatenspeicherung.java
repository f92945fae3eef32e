/*
 * Provides a Datenspeicherung whose six areas (artikel, projekte, arbeitsschritte, erfüllungswege,
 * produktionsartikel, arbeitsaufträge) are each served by their own JSON-based persistence object.
 * The constructor first lets the base class store the specification, configuration and event bus,
 * then creates all six objects once, and each overridden accessor returns its matching field.
 * Because the fields are final, a caller always gets the same instance for an area, so any state
 * held inside a persistence object is shared by everyone who uses that accessor.
 */
package com.pririto.werp.module.datenspeicherung.json;

import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleException;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.module.datenspeicherung.configuration.DatenspeicherungConfiguration;
import com.pririto.werp.module.datenspeicherung.generic.DatenspeicherungBase;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedArbeitsauftragPersistence;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedArbeitsschrittPersistence;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedArtikelPersistence;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedErfufcllungswegPersistence;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedProduktionsartikelPersistence;
import com.pririto.werp.module.datenspeicherung.json.bereiche.JsonBasedProjektPersistence;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsauftragDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsschrittDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArtikelDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ErfufcllungswegDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProduktionsartikelDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProjektDatenspeicherung;

/**
 * Datenspeicherung, deren Bereiche im Json-Format abgelegt werden.
 */
public class JsonDatenspeicherung extends DatenspeicherungBase{
    /**
     * All six fields are final and filled only in the constructor, so no accessor can return null
     * once construction has finished.
     */
    private final JsonBasedArtikelPersistence artikel;
    private final JsonBasedProjektPersistence projekte;
    private final JsonBasedArbeitsschrittPersistence arbeitsschritte;
    private final JsonBasedErfufcllungswegPersistence erfüllungswege;
    private final JsonBasedProduktionsartikelPersistence produktionsartikel;
    private final JsonBasedArbeitsauftragPersistence arbeitsaufträge;

    /**
     * @param specification Spezifikation des Moduls.
     * @param configuration Einstellungen der Datenspeicherung.
     * @param applicationBus Zentraler Ereignisbus.
     */
    public JsonDatenspeicherung(ModuleBuildInformation<Datenspeicherung> specification,
            DatenspeicherungConfiguration configuration, EventBus applicationBus){
        // Runs first so that DatenspeicherungBase holds the configuration and bus; the persistence
        // objects below are built without arguments and receive neither of them.
        super(specification, configuration, applicationBus);
        artikel = new JsonBasedArtikelPersistence();
        projekte = new JsonBasedProjektPersistence();
        arbeitsschritte = new JsonBasedArbeitsschrittPersistence();
        erfüllungswege = new JsonBasedErfufcllungswegPersistence();
        produktionsartikel = new JsonBasedProduktionsartikelPersistence();
        arbeitsaufträge = new JsonBasedArbeitsauftragPersistence();
    }

    /**
     * Returns the field itself rather than a new object, so every caller works on the same
     * instance.
     */
    @Override
    public ArtikelDatenspeicherung artikel(){
        return artikel;
    }
    
    @Override
    public ProjektDatenspeicherung projekte(){
        return projekte;
    }

    @Override
    public ArbeitsschrittDatenspeicherung arbeitsschritte(){
        return arbeitsschritte;
    }
    
    /**
     * Like the other accessors, returns the instance created in the constructor.
     */
    @Override
    public ErfufcllungswegDatenspeicherung erfüllungswege(){
        return erfüllungswege;
    }

    @Override
    public ProduktionsartikelDatenspeicherung produktionsartikel(){
        return produktionsartikel;
    }

    @Override
    public ArbeitsauftragDatenspeicherung arbeitsaufträge(){
        return arbeitsaufträge;
    }

    /**
     * Empty because the persistence objects already exist from the constructor, so starting has
     * nothing left to set up in this class.
     */
    @Override
    protected void startInternal() throws ModuleException{}

    /**
     * Empty as well; this class opens no resource of its own, so stopping has nothing to release
     * here.
     */
    @Override
    protected void stopInternal() throws ModuleException{}
}
