/*
 * Abstract application base that wires framework hooks. The super constructor gets the framework
 * version file from the internals location and a new WerpSystemConfiguration. A login handler is
 * given a permission identifier, and the system session runs as a system user with unrestricted
 * rights on a shared clock. Before framework resources are built, the Nimbus look and feel is
 * chosen if it is installed. Subclasses decide whether this is production use and whether the
 * login dialog shows at start.
 */
package com.pririto.werp.application;

import com.pririto.base.application.AbstractApplication;
import com.pririto.base.application.login.LoginHandler;
import com.pririto.base.application.login.SessionAuthentificationLoginHandler;
import com.pririto.base.application.shutdown.ApplicationShutdown;
import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.file.FileLocator;
import com.pririto.werp.domain.benutzer.berechtigung.Berechtigung;
import com.pririto.werp.domain.benutzer.plain.CanDoAll;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.SystemUser;
import com.pririto.werp.domain.session.DefaultWerpSession;
import com.pririto.werp.domain.session.WerpSession;

import java.time.Clock;
import java.util.Optional;

import javax.swing.UIManager;

public abstract class WerpApplicationBase extends AbstractApplication<WerpSession, PlainWerpUser> {
    /**
     * A single clock in the system default zone, read through zeitgeber() so that a subclass
     * override also reaches the system session.
     */
    private final Clock zeitgeber = Clock.systemDefaultZone();
    
    public WerpApplicationBase(ApplicationShutdown shutdown) {
        /*
         * Die Versionsangaben des Rahmengerüsts liegen in den internals.
         */
        super(shutdown,
                FileLocator.getFile(
                        ConfigurationLocationOf.internals(), "version.settings"),
                new WerpSystemConfiguration());
    }
    
    @Override
    public void shutdownApplication(WerpSession currentSession) throws IllegalAccessException {
        performDefaultShutdown(currentSession);
    }
    
    @Override
    public void restartApplication(WerpSession currentSession) throws IllegalAccessException {
    }

    @Override
    protected void cleanup() {
        /* Nichts beim Anwendungsende loszuwerden. */
    }

    @Override
    protected void stopResourcesBoundTo(WerpSession currentSession) {
        // nothing
    }
    
    @Override
    protected LoginHandler<PlainWerpUser> createLoginHandler() {
        // The initial-dialog flag is passed as a method reference, so the handler asks for the
        // subclass's answer rather than getting a value fixed here. The identifier of the
        // admin-interface login permission is passed as the optional permission.
        return new SessionAuthentificationLoginHandler<>(
                this, this::isLoginDialogShownInitially,
                Optional.of(Berechtigung.anmeldenAufAdminoberfläche.getIdentifier()));
    }

    protected abstract boolean istEchtbetrieb();
    protected abstract boolean isLoginDialogShownInitially();
    
    @Override
    protected WerpSession createSystemSession() {
        // Needs the application engine to exist already, since its action manager is fetched here.
        return new DefaultWerpSession(
                new SystemUser(getApplicationBus()),
                new CanDoAll(),
                this,
                getApplicationEngine().getActionManager(),
                zeitgeber());
    }

    /**
     * Freigegeben zum Überschreiben.
     * @return Zeitgeber
     */
    protected Clock zeitgeber() {
        return zeitgeber;
    }
    
    @Override
    protected void buildPreFrameworkResources() {
        EDT.performBlocking(() -> {
            try {
                // Takes the first installed look and feel named Nimbus. When none is installed
                // nothing changes and nothing is logged, and a failing switch is logged without
                // its cause while the default stays.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (Exception e) {
                getLogger().error("Nimbus Look&Feel is not available, using default.");
            }
        });
    }
}
