package com.pririto.base.application.process.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pririto.base.application.process.ShutdownProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.eventbus.EventBus;

import org.junit.jupiter.api.Test;

/**
 * Looks up process classes the way menu actions do: base class AbstractPriritoProcess, one
 * PriritoSession argument.
 */
class ProcessLoaderTest {

    private static final String prozesse = "com.pririto.base.application.process";
    private static final String[] pakete = { "com.example.fehlt", prozesse };

    @Test
    void prozessWirdÜberDiePaketlisteGefunden() throws ClassNotFoundException {
        assertEquals(ShutdownProcess.class, ProcessLoader.retrieveConstructorFor(
            "ShutdownProcess", pakete, AbstractPriritoProcess.class, PriritoSession.class).getDeclaringClass());
        // A name that already contains the package is not prefixed again.
        assertEquals(ShutdownProcess.class, ProcessLoader.retrieveConstructorFor(
            prozesse + ".ShutdownProcess", new String[] { prozesse }, AbstractPriritoProcess.class, PriritoSession.class)
            .getDeclaringClass());
    }

    @Test
    void unbekannteOderUnpassendeKlassenWerdenNichtGefunden() {
        // unknown name
        assertThrows(ClassNotFoundException.class, () -> ProcessLoader.retrieveConstructorFor(
            "GibtEsNicht", pakete, AbstractPriritoProcess.class, PriritoSession.class));
        // the class exists but is no process
        assertThrows(ClassNotFoundException.class, () -> ProcessLoader.retrieveConstructorFor(
            "UserCancelledProcess", pakete, AbstractPriritoProcess.class, PriritoSession.class));
        // a process, but not of the requested kind
        assertThrows(ClassNotFoundException.class, () -> ProcessLoader.retrieveConstructorFor(
            "ShutdownProcess", pakete, AbstractBootProcess.class, EventBus.class));
        // the right kind, but no constructor for the given argument
        assertThrows(ClassNotFoundException.class, () -> ProcessLoader.retrieveConstructorFor(
            "ShutdownProcess", pakete, AbstractPriritoProcess.class, EventBus.class));
    }
}
