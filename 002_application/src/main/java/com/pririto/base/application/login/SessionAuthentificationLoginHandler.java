package com.pririto.base.application.login;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.dialog.LoginCredentialProvider;
import com.pririto.base.application.dialog.LoginFrame;
import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.model.LoginException;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.logging.LoggedObject;

import java.awt.Frame;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * {@link LoginHandler} implementation to show a login dialog. The dialog is
 * shown again until the user logs in successfully and, if a right requirement
 * is given, fulfills it.
 * 
 */
public class SessionAuthentificationLoginHandler<U extends PriritoUser> extends LoggedObject implements
        LoginHandler<U> {

    /**
     * Sentinel compared by identity in performLogin; its null name and password are never passed
     * to the user manager.
     */
    protected static final LoginCredentialProvider CANCELLED_LOGIN = new LoginCredentialProvider() {

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public Password getPassword() {
            return null;
        }

    };

    /**
     * The application the login dialog is created for.
     **/
    private final PriritoApplication application;

    /**
     * A user who wants to log in must fulfill this requirement to log in
     * successfully.
     */
    private final Optional<RightIdentifier> requirement;

    /**
     * Whether the login dialog is shown normally; otherwise it is opened
     * iconified.
     */
    private final Supplier<Boolean> initiallyShown;

    /**
     * Creates a new {@link LoginHandler} instance.
     * 
     * @param application
     *            The application the login dialog is created for
     * @param initiallyShown
     *            Whether the login dialog is shown normally instead of
     *            iconified
     * @param requirement
     *            The right a user needs to log in, if any
     */
    public SessionAuthentificationLoginHandler(PriritoApplication application, Supplier<Boolean> initiallyShown,
            Optional<RightIdentifier> requirement) {
        this.application = application;
        this.initiallyShown = initiallyShown;
        this.requirement = requirement;
    }

    @Override
    public U performLogin(UserManager<U> userManager, ShutdownHandler<? extends PriritoSession<U>> shutdownHandler) {
        U result = null;
        String message = "";
        // There is no limit on attempts: the loop ends only once a user passes the login and any
        // requirement, or when the shutdown handler ends the application.
        while (result == null) {
            LoginCredentialProvider credentials = fetchLoginCredentials(message, shutdownHandler);
            if (CANCELLED_LOGIN == credentials) {
                // Cancelling clears the previous error so the reopened dialog starts without a
                // message.
                message = "";
                continue;
            }

            try {
                result = createFromCredentials(userManager, credentials);
                // The right is checked only after a successful login; a user lacking it is
                // discarded and the dialog opens again with a message.
                if (requirement.isPresent()) {
                    boolean permitted = userManager.hasPermission(result, requirement.get());
                    if (!permitted) {
                        result = null;
                        message = "Sie haben keine Zugangsberechtigung.";
                    }
                }
            } catch (LoginException e) {
                // The dialog shows one message for an unknown user and a wrong password alike; the
                // cause is kept only in the log.
                getLogger().warn("Login failure.", e);
                message = new DirectText("Benutzername nicht gefunden oder Passwort falsch.").resolvedText();
            }
        }

        return result;
    }

    /**
     * Shows a login dialog to the user and waits until it is closed. If the
     * dialog was closed to shut down, the application is shut down.
     * 
     * @param currentMessage
     *            A message that is displayed on the login dialog
     * @param shutdownHandler
     *            The shutdown handler used if the user chooses to shut down
     * @return Either a login credential provider or the {@link #CANCELLED_LOGIN
     *         placeholder object}
     */
    protected LoginCredentialProvider fetchLoginCredentials(String currentMessage,
            ShutdownHandler<? extends PriritoSession<U>> shutdownHandler) {

        LoginFrame loginFrame = new LoginFrame(application, currentMessage);

        // The supplier is asked each time a dialog opens, so the choice can differ between
        // attempts.
        if (!initiallyShown.get()) {
            loginFrame.setExtendedState(Frame.ICONIFIED);
        }

        loginFrame.setVisible(true);
        // Blocks until the frame is closed.
        loginFrame.waitForClose();
        if (loginFrame.isCancelled()) {
            if (loginFrame.isShutdown()) {
                try {
                    // A failed shutdown is only logged; CANCELLED_LOGIN is still returned, and
                    // performLogin opens a new dialog.
                    shutdownHandler.shutdownApplication(null);
                } catch (IllegalAccessException e) {
                    getLogger().error("Das Herunterfahren aus dem Login-Dialog hat nicht funktioniert.", e);
                }
            }
            return CANCELLED_LOGIN;
        }

        // The frame itself serves as the credential provider.
        return loginFrame;
    }

    /**
     * Creates a new user object from the provided credentials by letting the
     * user manager check them.
     * 
     * @param userManager
     *            The user manager that handles the login
     * @param credentials
     *            Unified access to user credentials in a sense that they can be
     *            checked
     * @return A user object that you can identify the user with
     */
    protected U createFromCredentials(UserManager<U> userManager, LoginCredentialProvider credentials)
            throws LoginException {
        return userManager.handleLogin(credentials.getUserName(), credentials.getPassword());
    }

}
