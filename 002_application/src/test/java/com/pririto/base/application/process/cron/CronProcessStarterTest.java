/*
 * Sets up cron execution as at program start. ConfiguredActionManager resolves actions from an
 * actions file, and GenericPriritoProcessJobProvider runs them in a system session.
 * CronProcessStarter reads cronexec.config, schedules its entries and then starts. Two static
 * counters shared with the process classes record what ran. The enabled entry's process must run
 * twice within ten seconds, and the disabled entry's process must never run. stop sits in finally
 * so the scheduler is shut down even when the wait fails.
 */
package com.pririto.base.application.process.cron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.interaction.ConfiguredActionManager;
import com.pririto.base.application.interaction.configuration.ActionLoaderConfiguration;
import com.pririto.base.application.interaction.model.implementation.GenericProcessContextHandler;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.BasicPriritoSession;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.data.BasicPriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.base.io.virtual.local.LocalVirtualFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Zeitgesteuerte Prozesse wie beim Start des Programms: Einträge aus der cronexec.config, deren
 * Aktion über den Aktionsmanager als Cron-Start ausgeführt wird.
 */
class CronProcessStarterTest {

    /**
     * Counted down once per run of Zeitprozess. Reaching zero shows that the trigger fired
     * repeatedly, not just once.
     */
    private static final CountDownLatch gestartet = new CountDownLatch(2);
    /**
     * Static because the action manager creates the process instances from class names, so the
     * test holds no reference to them.
     */
    private static final AtomicInteger abgeschaltetGestartet = new AtomicInteger();

    /** Prozess mit der Methode, die ein Cron-Start aufruft. */
    public static class Zeitprozess extends AbstractPriritoProcess<PriritoSession<PriritoUser>> {
        public Zeitprozess(PriritoSession<PriritoUser> session) {
            super(session);
        }

        public void activateAsCronFor() {
            gestartet.countDown();
        }
    }

    /** Nur für den abgeschalteten Eintrag. */
    public static class AbgeschalteterProzess extends AbstractPriritoProcess<PriritoSession<PriritoUser>> {
        public AbgeschalteterProzess(PriritoSession<PriritoUser> session) {
            super(session);
        }

        public void activateAsCronFor() {
            abgeschaltetGestartet.incrementAndGet();
        }
    }

    @TempDir
    Path verzeichnis;

    @Test
    void eintragMitSekundentaktStartetSeinenProzessAbgeschalteterNicht() throws Exception {
        // The process names use "$" for the nested classes and are given relative to the
        // process.package line.
        final File aktionen = Files.writeString(verzeichnis.resolve("actions.settings"), """
                process.package=com.pririto.base.application.process.cron
                [action test.zeit]
                process=CronProcessStarterTest$Zeitprozess
                [action test.aus]
                process=CronProcessStarterTest$AbgeschalteterProzess
                """, StandardCharsets.UTF_8).toFile();
        // An empty internal actions file, so only the public file contributes actions.
        final File intern = Files.writeString(verzeichnis.resolve("developer-actions.settings"), "").toFile();
        // Both entries share a six-field trigger with seconds first that fires every second. Only
        // enabled=false tells the second entry apart.
        final Path cron = Files.writeString(verzeichnis.resolve("cronexec.config"), """
                [cronprocess Sekundentakt]
                process.action=test.zeit
                cron.trigger=* * * * * ?
                [cronprocess Abgeschaltet]
                process.action=test.aus
                cron.trigger=* * * * * ?
                enabled=false
                """, StandardCharsets.UTF_8);

        final ConfiguredActionManager<PriritoSession<PriritoUser>, PriritoUser> aktionsmanager = new ConfiguredActionManager<>(
                new ActionLoaderConfiguration() {
                    @Override
                    public File getActionSpecificationFile() {
                        return aktionen;
                    }

                    @Override
                    public File getInternalActionSpecificationFile() {
                        return intern;
                    }
                }, new GenericProcessContextHandler());
        // A system user (fifth argument true) with its own event bus. The job provider runs the
        // actions in this session.
        final PriritoSession<PriritoUser> systemsitzung = new BasicPriritoSession<PriritoSession<PriritoUser>, PriritoUser>(
                new BasicPriritoUser("system", "", "", null, true, new SimpleEventBus()), null, null, null);

        // The starter receives the cron file, the job provider that turns an entry's
        // process.action into a run, and a subject for reporting problems.
        final CronProcessStarter starter = new CronProcessStarter(LocalVirtualFile.at(cron.toString()),
                new GenericPriritoProcessJobProvider<>(aktionsmanager, systemsitzung), new CronProcessProblemSubject());
        try {
            // As AbstractApplication.startCronExecution does: schedule every process, then start.
            starter.scheduleProcessesFor(List.of());
            starter.start();
            // Waits up to ten seconds for the second run of Zeitprozess.
            assertTrue(gestartet.await(10, TimeUnit.SECONDS), "der Prozess lief nicht zweimal");
        } finally {
            starter.stop();
        }
        // Checked after stop. By then the disabled entry's trigger had as long as the enabled one
        // needed to fire twice.
        assertEquals(0, abgeschaltetGestartet.get());
    }
}
