/*
 * Prepares users at boot by first creating a user group for every Berechtigungsstufe that is still
 * missing, granting and denying rights from the level's lists. Then, only when no loaded user is
 * internal, it adds a fixed set of starting users, each joined to the group of its level. Groups
 * must exist before the users, since a user looks up its group by the level's name and is
 * otherwise left without one. Finally every user the user manager returns is logged at debug
 * level.
 */
package com.pririto.werp.process.boot;

import com.pririto.base.application.AbstractApplicationEngine;
import com.pririto.base.application.crypt.EncryptionException;
import com.pririto.base.application.process.generic.AbstractBootProcess;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.data.BasicPriritoUserGroup;
import com.pririto.base.application.usermanagement.data.CredentialType;
import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.datatypes.collections.iterable.UpcastingIterable;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.domain.benutzer.WerpUser;
import com.pririto.werp.domain.benutzer.berechtigung.Berechtigung;
import com.pririto.werp.domain.benutzer.berechtigung.Berechtigungsstufe;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.session.WerpSession;

import java.util.Optional;

public class SetupInitialUserBootProcess extends AbstractBootProcess {
	public SetupInitialUserBootProcess(EventBus eventBus) {
		super(eventBus);
	}

	public void activateBoot(AbstractApplicationEngine<WerpSession, PlainWerpUser> applicationEngine) {
		legeBenutzergruppenAn(applicationEngine.getUserDataHolder().getPriritoUserGroupHandler(), applicationEngine.getUserDataHolder().getRightHandler());

		// UpcastingIterable lets the PlainWerpUser list be checked as WerpUser values; the list is
		// fetched again below for logging after any additions.
		final Iterable<WerpUser> users = new UpcastingIterable<>(applicationEngine.getUserManager().getUsers());
		handleInternalUserCreation(users, applicationEngine);
		for (PlainWerpUser each : applicationEngine.getUserManager().getUsers()) {
			getLogger().debug("Loaded user " + each.getLogIn() + " (" + each.getFullName() + ")");
		}
	}

	private void legeBenutzergruppenAn(UserGroupHandler groups, RightHandler rights) {
	    for (Berechtigungsstufe each : Berechtigungsstufe.values()) {
	        // Groups are keyed by the enum constant name, the same key neueGruppeFür sets and
	        // gruppeFür looks up, so a repeated boot leaves existing groups alone and adds only
	        // missing levels.
	        if (!groups.hasGroup(each.name())) {
	        	groups.addUserGroup(neueGruppeFür(each, rights));
	        }
        }
    }

	private PriritoUserGroup neueGruppeFür(Berechtigungsstufe stufe, RightHandler rechte) {
		final BasicPriritoUserGroup newGroup = new BasicPriritoUserGroup(false, getEventBus());
		newGroup.setIdentifier(stufe.name());
		newGroup.setName(stufe.bezeichnung());
		newGroup.setIsInternal(false);
		// Allowed rights go in with true and forbidden ones with false. Identifiers the
		// RightHandler does not know are skipped silently, and commit runs only after all
		// credentials are added.
		statteMitBerechtigungenAus(newGroup, stufe.erlaubnisse(), true, rechte);
		statteMitBerechtigungenAus(newGroup, stufe.verbote(), false, rechte);
		newGroup.commit();
		return newGroup;
    }

	private void statteMitBerechtigungenAus(BasicPriritoUserGroup newGroup, Iterable<Berechtigung> berechtigungen, boolean istErlaubt, RightHandler rechte) {
	    for (Berechtigung each: berechtigungen) {
	    	final Optional<Right> maybeRight = rechte.rightFor(each.getIdentifier());
	        maybeRight.ifPresent(right ->
	        	   newGroup.addCredential(new GenericPriritoCredential(
	        		   right.getIdentifier(), 
	        		   right.getDenotation(), 
	        		   CredentialType.PUBLIC, 
	        		   right.getIsInternal(), 
	        		   istErlaubt))
	           );
        }
    }

	private void handleInternalUserCreation(Iterable<WerpUser> users, AbstractApplicationEngine<WerpSession, PlainWerpUser> applicationEngine) {
		if (!isNeedingInternalUser(users)) {
			return;
		}

		getLogger().debug("Creating initial internal users.");
		final BenutzerHinzufügen addUser = addUserWith(applicationEngine);
		addUser.erstelle("e", "Ent", "Wickler", Berechtigungsstufe.entwickler);
		addUser.erstelle("admin", "Admin", "Istrator", Berechtigungsstufe.administrator);
		addUser.erstelle("werp", "Wer", "Per", Berechtigungsstufe.anwender);
		addUser.erstelle("hansen", "Herr", "Hansen", Berechtigungsstufe.administrator);
		addUser.erstelle("krause", "Herr", "Krause", Berechtigungsstufe.administrator);
		addUser.erstelle("lorenz", "Herr", "Lorenz", Berechtigungsstufe.anwender);
		addUser.erstelle("vogt", "Herr", "Vogt", Berechtigungsstufe.anwender);
		addUser.erstelle("winter", "Herr", "Winter", Berechtigungsstufe.anwender);
    }

	private BenutzerHinzufügen addUserWith(AbstractApplicationEngine<WerpSession, PlainWerpUser> applicationEngine) {
		// Each call builds one user. An EncryptionException is logged and ends only that user, so
		// the remaining erstelle calls still run.
		return (login, vorname, nachname, stufe) -> {
	        // Das Startpasswort entspricht dem Login.
	        final String password = login;
	        try {
	            final PlainWerpUser user = new PlainWerpUser(login, vorname, nachname, Password.fromPlaintext(password), isDeveloper(login), getEventBus());
	            user.changePassword(password);
	            // The entwickler level also gets the root right. Every login other than "e" gets
	            // the "menu.development" right with both flags false, if that right exists.
	            if (stufe.equals(Berechtigungsstufe.entwickler)) {
	            	user.addCredential(getRootCredential(true, applicationEngine.getUserDataHolder()));
	            }
	            if (!isDeveloper(login)) {
	            	Optional<Right> developmentMenu = applicationEngine.getUserDataHolder().getRightHandler().rightFor("menu.development");
	            	developmentMenu.ifPresent(right -> {
						user.addCredential(GenericPriritoCredential.buildPriritoCredential(right, false, false));
					});
	            }
	            // If no group exists for the level, the user is still added, just without a group.
	            gruppeFür(stufe, applicationEngine.getUserDataHolder().getPriritoUserGroupHandler()).ifPresent(gruppe -> user.addUserGroup(gruppe));
	            final PriritoUserHandler<PlainWerpUser> userHandler = applicationEngine.getUserDataHolder().getUserHandler();
	            userHandler.add(user);
	            getLogger().info("Added user " + login + " with default password.");
	        } catch (EncryptionException e) {
	            this.getLogger().fatal("Could not create default user because the password encryption didn't work.", e);
	        }
	    };
    }

	private boolean isDeveloper(String login) {
		return "e".equals(login);
	}

	private Optional<PriritoUserGroup> gruppeFür(Berechtigungsstufe stufe, UserGroupHandler groups) {
		return groups.groupFor(stufe.name());
    }

	private PriritoCredential getRootCredential(boolean isInternalUser, UserDataHolder<PlainWerpUser> userDataHolder) {
        return GenericPriritoCredential.buildPriritoCredential(userDataHolder.getRightHandler().getRootRight(), true, isInternalUser);
    }

	/**
	 * Stops at the first internal user; with none, including an empty list, starting users are
	 * needed.
	 */
	private boolean isNeedingInternalUser(Iterable<WerpUser> users) {
		for (WerpUser each : users) {
			if (each.getIsInternal()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Parameter order is login, first name, last name, level. The login is also the starting
	 * password and decides developer status through isDeveloper.
	 */
	private interface BenutzerHinzufügen {
		void erstelle(String login, String vorname, String nachname, Berechtigungsstufe stufe);
	}
}
