/*
 * Drives ChangeModuleModesProcess end to end. A module configuration file selects mode "langsam"
 * for one module of type test.zähler, and GenericModuleEngine builds that module into the
 * Periphery. The process then runs on its own thread while the test finds its dialog, picks a mode
 * in the combo box and presses a button. Pressing "Abbrechen" must leave the same running
 * instance. Pressing "Betriebsmodi wechseln" must stop the old instance once and leave only a new
 * running instance in mode "schnell" in the Periphery. Zue4hler, Modus and Zue4hlerfabrik supply
 * the minimal module, builders and factory the engine needs.
 */
package com.pririto.base.application.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.module.AbstractModule;
import com.pririto.base.application.module.AbstractModuleBuilder;
import com.pririto.base.application.module.AbstractModuleFactory;
import com.pririto.base.application.module.AdditionalParameters;
import com.pririto.base.application.module.GenericModuleCreationInformation;
import com.pririto.base.application.module.GenericModuleEngine;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleEnvironment;
import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.ModulesConfiguration;
import com.pririto.base.application.module.creation.ModuleCreationInformation;
import com.pririto.base.application.module.generic.GenericModuleTypeSpecification;
import com.pririto.base.application.module.internal.InformedModuleCreator;
import com.pririto.base.application.periphery.Periphery;
import com.pririto.base.application.session.BasicPriritoSession;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.data.BasicPriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.userLevel.SuffixProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Betriebsmodi wechseln wie über das Menü: im Dialog einen anderen Modus wählen stoppt das Modul
 * und startet es im neuen Modus neu; Abbrechen lässt es laufen.
 */
class ChangeModuleModesProcessTest {

    /**
     * One module type shared by both builders, the factory and the ModulesConfiguration lookup.
     * The configuration's typ line uses the same identifier, "test.zähler".
     */
    private static final ModuleTypeSpecification typ = new GenericModuleTypeSpecification("test.zähler", "Zähler");

    /**
     * Returns a blank 16x16 image for every icon request, so no icon resources are needed.
     */
    private static final IconProvider symbol = () -> new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    /** Ein Modul, das seine Starts und Stopps zählt. */
    private static final class Zue4hler extends AbstractModule<Zue4hler> {
        /**
         * Incremented by each stopInternal call. The test reads it to check that the replaced
         * instance was stopped exactly once.
         */
        private int stopps;

        Zue4hler(ModuleBuildInformation<Zue4hler> information) {
            super(information);
        }

        @Override
        protected void startInternal() {
        }

        @Override
        protected void stopInternal() {
            stopps++;
        }

        @Override
        protected String kategorie() {
            return "test";
        }

        @Override
        protected Map<String, Object> additionalDefinition() {
            return Map.of();
        }

        @Override
        public Optional<PeriodischeAbfrage<Zue4hler>> periodischeAbfrage() {
            return Optional.empty();
        }
    }

    /**
     * Builder for one mode that passes name as both the second and third argument. The test later
     * finds the mode through getIdentifier equal to that name. It builds a plain Zue4hler whatever
     * configuration file, bus or parameters it receives.
     */
    private static final class Modus extends AbstractModuleBuilder<Zue4hler> {
        Modus(String name) {
            super(typ, name, name, id -> symbol);
        }

        @Override
        protected SuffixProvider editionFrom(AdditionalParameters parameters) {
            return SuffixProvider.keiner;
        }

        @Override
        protected Zue4hler buildSpecificModule(ModuleBuildInformation<Zue4hler> information, VirtualFile configurationFile,
                EventBus eventBus, AdditionalParameters parameters) {
            return new Zue4hler(information);
        }
    }

    /**
     * Registers exactly the two modes, "langsam" and "schnell", that the test switches between.
     */
    private static final class Zue4hlerfabrik extends AbstractModuleFactory<Zue4hler> {
        Zue4hlerfabrik(ModuleEnvironment umgebung) {
            super(typ, id -> symbol, umgebung);
            addBuilder(new Modus("langsam"));
            addBuilder(new Modus("schnell"));
        }
    }

    @TempDir
    Path verzeichnis;

    @Test
    void andererModusStartetDasModulNeuAbbrechenLässtEsLaufen() throws Exception {
        final EventBus bus = new SimpleEventBus();
        final Periphery periphery = new Periphery();
        // The [modul zähler] block selects "langsam" as the starting mode and points konfiguration
        // at a file in the temporary directory that the test never writes.
        final Path konfiguration = Files.writeString(verzeichnis.resolve("module.config"), """
                [modul zähler]
                typ=test.zähler
                betriebsmodus.ausgewählt=langsam
                bezeichnung=Zähler
                konfiguration=%s
                """.formatted(verzeichnis.resolve("zaehler.config")), StandardCharsets.UTF_8);
        // One creation information ties the type's configurations to the factory and the Periphery
        // that receives built modules. The same list later feeds InformedModuleCreator, from which
        // the process rebuilds the module.
        final List<ModuleCreationInformation> module = List.of(new GenericModuleCreationInformation(
                new ModulesConfiguration(LocalVirtualFile.at(konfiguration.toString()), SuffixProvider.keiner)
                        .getModuleConfigurationsFor(typ),
                new Zue4hlerfabrik(new ModuleEnvironment(bus, symbol, periphery.capabilityStorage())), periphery));
        // The module built here in mode "langsam" is then taken from the Periphery and kept for
        // the identity checks below.
        new GenericModuleEngine(bus).buildModules(module);
        final Zue4hler langsam = periphery.getFirstOf(Zue4hler.class).orElseThrow();

        // After cancelling, the Periphery must still return the very same instance, still running.
        wechsle(bus, module, periphery, "schnell", "Abbrechen");
        assertSame(langsam, periphery.getFirstOf(Zue4hler.class).orElseThrow());
        assertTrue(langsam.isRunning());

        // After confirming, the Periphery returns a different instance. The old one has stopped
        // once, and the new one runs in mode "schnell" with the denotation from the configuration
        // file.
        wechsle(bus, module, periphery, "schnell", "Betriebsmodi wechseln");
        final Zue4hler schnell = periphery.getFirstOf(Zue4hler.class).orElseThrow();
        assertNotSame(langsam, schnell);
        assertFalse(langsam.isRunning());
        assertEquals(1, langsam.stopps);
        assertTrue(schnell.isRunning());
        assertEquals("schnell", schnell.specification().getMode().getIdentifier());
        assertEquals("Zähler", schnell.specification().getDenotation());
        // The Periphery holds only the new instance, so the old one was removed rather than left
        // beside it.
        assertEquals(List.of(schnell), alle(periphery));
    }

    /** Startet den Prozess wie ein Menüeintrag, wählt im Dialog den Modus und drückt den Knopf. */
    private static void wechsle(EventBus bus, List<ModuleCreationInformation> module, Periphery periphery, String modus,
            String knopf) throws Exception {
        // A fresh session for user "admin" with false as the fifth user argument and null for the
        // remaining session parts.
        final PriritoSession<PriritoUser> sitzung = new BasicPriritoSession<PriritoSession<PriritoUser>, PriritoUser>(
                new BasicPriritoUser("admin", "", "", null, false, bus), null, null, null);
        // The process runs on its own thread, and the test thread drives the dialog and then waits
        // for that thread with join.
        final Thread prozess = new Thread(() -> new ChangeModuleModesProcess(sitzung)
                .activateFor(new InformedModuleCreator(module, bus), periphery));
        prozess.start();

        final JDialog dialog = sichtbarerDialog();
        // Components are touched only on the event dispatch thread through invokeAndWait. The
        // combo entry matching the wanted mode identifier is selected before the button whose text
        // equals knopf is clicked.
        SwingUtilities.invokeAndWait(() -> {
            final JComboBox<?> auswahl = (JComboBox<?>) finde(dialog, JComboBox.class::isInstance);
            for (int i = 0; i < auswahl.getItemCount(); i++) {
                if (((ModuleMode) auswahl.getItemAt(i)).getIdentifier().equals(modus)) {
                    auswahl.setSelectedIndex(i);
                }
            }
            ((AbstractButton) finde(dialog, c -> c instanceof AbstractButton b && knopf.equals(b.getText()))).doClick();
        });
        // Waits up to ten seconds. A thread still alive afterwards means the process did not
        // finish after the click, and the test fails.
        prozess.join(10_000);
        assertFalse(prozess.isAlive());
    }

    /**
     * Polls all windows every 100 ms, up to 100 times (about ten seconds), for the first showing
     * JDialog, since the process thread opens it at an unknown moment.
     */
    private static JDialog sichtbarerDialog() throws InterruptedException {
        for (int versuch = 0; versuch < 100; versuch++) {
            for (Window each : Window.getWindows()) {
                if (each instanceof JDialog dialog && dialog.isShowing()) {
                    return dialog;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("kein Dialog");
    }

    /**
     * Depth-first search through nested containers in component order. It returns the first match,
     * or null when nothing matches.
     */
    private static Component finde(Container container, Predicate<Component> gesucht) {
        for (Component each : container.getComponents()) {
            if (gesucht.test(each)) {
                return each;
            }
            if (each instanceof Container inner) {
                final Component result = finde(inner, gesucht);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Copies the Periphery's contents into a list so they can be compared with List.equals.
     */
    private static List<Object> alle(Periphery periphery) {
        final List<Object> result = new ArrayList<>();
        periphery.all().forEach(result::add);
        return result;
    }
}
