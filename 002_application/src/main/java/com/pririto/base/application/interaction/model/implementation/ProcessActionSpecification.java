package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.process.generic.Process;
import com.pririto.base.application.process.generic.ProcessLoader;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * ProcessActionSpecification enthält Informationen, um einen bestimmten
 * {@link AbstractPriritoProcess} aufrufen zu können.
 * 
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public class ProcessActionSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> extends LoggedObject implements
        ActionSpecification<S, U> {

    /**
     * Anfang der Fehlermeldung bei gescheiterter Instanziierung
     */
    private static final String THE_INSTANTIATION_OF_THE_PROCESS_OBJECT =
            "The instantiation of the process object ";
    /**
     * Referenzname
     */
    private final String referenceName;
    /**
     * Anzeigename
     */
    private final String processDisplayName;
    /**
     * internal
     */
    private final boolean isInternal;
    /**
     * Vollständiger Name des Prozesses
     */
    private final String targetProcessName;
    /**
     * Eigene Pakete mit Prozessklassen
     */
    private final String[] processPackageNames;

    /**
     * Konstruktor
     * 
     * @param referenceName
     *            Referenzname der {@link SwingMenuItemSpecification}
     * @param targetProcessName
     *            Vollständiger Klassenname des anzuzeigenden Prozesses.
     * @param processPackageNames
     *            Gibt Pakete an, in welchen nach entsprechenden Prozessen
     *            gesucht werden soll.
     */
    public ProcessActionSpecification(String referenceName,
            String targetProcessName, String[] processPackageNames) {
        this(referenceName, targetProcessName, processPackageNames, null, false);
    }

    /**
     * Konstruktor
     * 
     * @param referenceName
     *            Referenzname der {@link SwingMenuItemSpecification}
     * @param targetProcessName
     *            Vollständiger Klassenname des anzuzeigenden Prozesses.
     * @param processPackageNames
     *            Gibt Pakete an, in welchen nach entsprechenden Prozessen
     *            gesucht werden soll.
     * @param processDisplayName
     *            Anzeigename des Prozesses. Ist dieser <code>null</code> oder
     *            leer, wird stattdessen der Prozessname verwendet.
     * @param isInternal
     *            Gibt an, ob der Prozess intern verwendet wird.
     */
    public ProcessActionSpecification(String referenceName,
            String targetProcessName, String[] processPackageNames,
            String processDisplayName, boolean isInternal) {
        this.isInternal = isInternal;
        this.referenceName = referenceName;
        // The given name is used only if it has a non-whitespace character; it is kept untrimmed.
        // Null, "" or "  " fall back to the process name.
        if (processDisplayName != null
                && processDisplayName.trim().length() >= 1) {
            this.processDisplayName = processDisplayName;
        } else {
            // The fallback is the full class name, unchanged.
            this.processDisplayName = determineProcessDisplayName(targetProcessName);
        }
        this.targetProcessName = targetProcessName;
        // The array is kept as passed, without a copy.
        this.processPackageNames = processPackageNames;
    }

    /**
     * Führt die Namensauflösung für die Action durch
     * 
     * @return {@link Constructor Konstruktor} des Prozesses, welchem die
     *         Session übergeben werden soll
     * 
     * @throws ClassNotFoundException
     *             Wird geworfen, wenn die angegebene Prozessklasse nicht
     *             gefunden wurde.
     */
    @SuppressWarnings("unchecked")
    private Constructor<Process> resolveProcessName()
            throws ClassNotFoundException {
        // Nothing is cached: isResolvable and getTargetProcess repeat this lookup on every call.
        return ProcessLoader.retrieveConstructorFor(
                this.getTargetProcessName(), this.processPackageNames,
                AbstractPriritoProcess.class, PriritoSession.class);
    }

    /**
     * Prüft, ob die Action ausführbar ist (bezogen auf den Prozess)
     */
    public boolean isResolvable() {
        // Only ClassNotFoundException maps to false; any other exception from the lookup
        // propagates to the caller.
        try {
            this.resolveProcessName();
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    /**
     * Bestimmt den Anzeigenamen, wenn kein spezieller Anzeigename angegeben
     * wurde. Derzeit wird der Prozessname unverändert verwendet.
     * 
     * @param targetProcessName
     *            Vollständiger Klassenname des Prozesses
     * @return Der Anzeigename
     */
    private static String determineProcessDisplayName(String targetProcessName) {
        return targetProcessName;
    }

    /**
     * Gibt den Namen des Prozesses an
     * 
     * @return
     */
    public String getTargetProcessName() {
        return this.targetProcessName;
    }

    /**
     * {@inheritDoc}
     */
    public String getProcessDisplayName() {
        return this.processDisplayName;
    }

    /**
     * {@inheritDoc}
     */
    public String getReferenceName() {
        return referenceName;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isInternal() {
        return isInternal;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public AbstractPriritoProcess<S> getTargetProcess(S session) {
        try {
            Constructor<Process> targetProcessConstructor =
                    this.resolveProcessName();
            try {
                // The session is passed as the only constructor argument, null included; the cast
                // is unchecked.
                return (AbstractPriritoProcess<S>) targetProcessConstructor
                        .newInstance(session);
            } catch (InstantiationException e) {
                this.getLogger().error(
                        THE_INSTANTIATION_OF_THE_PROCESS_OBJECT
                                + this.getTargetProcessName()
                                + " failed.", e);
            } catch (IllegalAccessException e) {
                this.getLogger().error(
                        THE_INSTANTIATION_OF_THE_PROCESS_OBJECT
                                + this.getTargetProcessName()
                                + " failed because of security settings.", e);
            } catch (InvocationTargetException e) {
                // Wraps an exception thrown by the process constructor itself; the cause is in the
                // logged exception.
                this.getLogger().error(
                        THE_INSTANTIATION_OF_THE_PROCESS_OBJECT
                                + this.getTargetProcessName()
                                + " failed because of an invocation error.", e);
            }
            // Every instantiation failure ends here: it is logged and answered with null, as the
            // interface documents.
            return null;
        } catch (ClassNotFoundException cne) {
            this.getLogger().error("The given process name '"
                    + this.getTargetProcessName() + "' could not be found.", cne);
            // An unknown class is logged and answered with null rather than rethrown.
            return null;
        }
    }
}
