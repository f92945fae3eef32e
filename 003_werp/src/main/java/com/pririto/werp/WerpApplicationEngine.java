/*
 * Builds the user side of the engine: a user data holder filled from the user-management
 * configuration file, the menu bar and action reference specifications, and encrypted persisters
 * for user groups and users that are loaded at once, plus a default user manager wrapping a given
 * holder. The application event bus is fetched from the owning application each time a part needs
 * it and is passed to the input handler and to both persisters.
 */
package com.pririto.werp;

import com.pririto.base.application.AbstractApplicationEngine;
import com.pririto.base.application.configuration.SystemConfiguration;
import com.pririto.base.application.usermanagement.DefaultUserManager;
import com.pririto.base.application.usermanagement.data.BaseUserDataHolder;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.stream.provider.StreamPair;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.application.WerpApplicationBase;
import com.pririto.werp.domain.benutzer.WerpUserInputHandler;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUserPersister;
import com.pririto.werp.domain.benutzer.speicherung.EncryptedUserGroupPersister;
import com.pririto.werp.domain.benutzer.speicherung.EncryptedUserPersister;
import com.pririto.werp.domain.benutzer.speicherung.UserDataEncryption;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.WerpSessionHandler;

import java.io.IOException;

public class WerpApplicationEngine extends AbstractApplicationEngine<WerpSession, PlainWerpUser> {
    
    /**
     * @param application the instance of the main application object, which contains this engine.
     */
    public WerpApplicationEngine(
            WerpApplicationBase application,
            SystemConfiguration systemConfiguration,
            WerpSessionHandler werpSessionHandler) {
        // Hands the owning application, the system configuration and the session handler to the
        // framework base unchanged.
        super(application, systemConfiguration, werpSessionHandler);
    }

    @Override
    protected UserManager<PlainWerpUser> buildUserManager(UserDataHolder<PlainWerpUser> currentUserDataHolder) {
        return new DefaultUserManager<>(currentUserDataHolder);
    }
    
    /**
     * Looks the bus up on every call, so each part gets whatever bus the application holds at that
     * moment.
     */
    private EventBus applicationBus() {
        return getApplication().getApplicationBus();
    }

    @Override
    protected UserDataHolder<PlainWerpUser> buildUserDataHolder(
            VirtualFile userManagementConfigurationFile,
            SystemConfiguration systemConfiguration) {
        
        BaseUserDataHolder<WerpSession, PlainWerpUser> result = new BaseUserDataHolder<>(
                new Configuration(userManagementConfigurationFile),
                getMenuManager().getMenuBarSpecification(),
                getActionManager().getActionReferenceSpecification(),
                new WerpUserInputHandler(applicationBus()));

        // One encryption stream pair is shared by the group persister and the user persister, and
        // the user persister also holds the group persister.
        StreamPair encryption = UserDataEncryption.create();
        EncryptedUserGroupPersister userGroupHandler = new EncryptedUserGroupPersister(
                encryption, applicationBus());
        EncryptedUserPersister<PlainWerpUser> userPersister = new PlainWerpUserPersister(
                userGroupHandler, encryption, applicationBus());

        try {
            // Groups load before users, and a failing group load skips the user load. On any load
            // error the holder is still returned with both persisters attached, so startup goes on
            // after the fatal log entry.
            userGroupHandler.load();
            userPersister.load();
        } catch (IOException cause) {
            getLogger().fatal("Cannot load user information, it won't be possible to login.", cause);
        }

        result.setPriritoUserGroupHandler(userGroupHandler);
        result.setPriritoUserHandler(userPersister);

        return result;
    }

}
