package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.io.stream.provider.StreamPair;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

/**
 * Speichert jeden Benutzer verschlüsselt in einer eigenen Datei unter den Stores. Die Gruppen
 * eines Benutzers werden über ihren Identifier beim Gruppen-Handler aufgelöst.
 */
public abstract class EncryptedUserPersister<U extends PriritoUser> extends LoggedObject implements PriritoUserHandler<U> {

	/**
	 * Resolved once at class initialization, like the directory of the groups.
	 */
	private static final String usersPath = ConfigurationLocationOf.stores() + "/authentication/users";

	private static final String userFileEnding = ".user";

	private static final String groupKeyIdentifier = "group";

	private final UserGroupHandler groupHandler;

	private final PropertyBasedPersistence persistence;

	/*
	 * Wir cachen die vorhandenen Benutzer, jeweils mit dem Namen der Datei, in die sie zuletzt
	 * geschrieben wurden. Gleichheit über die Identität, da sich das Login (und damit equals)
	 * eines Benutzers ändern kann.
	 */
	private final Map<U, String> cache;

	/*
	 * Each user's content as loaded or last written, or LOADING while load() still fills the
	 * user. Filling publishes a UserChanged per group and credential, which reaches add() during
	 * or after load(); add() writes only changed content, so loading writes no file back (a group
	 * missing at one start stays in the file, and a start leaves no half-written file).
	 */
	private final Map<U, Properties> stored;

	private static final Properties LOADING = new Properties();

	protected EncryptedUserPersister(UserGroupHandler groupHandler, StreamPair encryption) {
		this.groupHandler = groupHandler;
		this.persistence = new PropertyBasedPersistence(encryption);
		this.cache = new IdentityHashMap<>();
		this.stored = new IdentityHashMap<>();
	}

	protected abstract U createUserFor(String login, String forename, String surname, Password password, boolean isInternal);

	/**
	 * A user's file is named after its current login.
	 */
	protected String fileNameFor(U user) {
		return user.getLogIn() + userFileEnding;
	}

	protected VirtualFile usersDirectory() throws IOException {
		return LocalVirtualFile.directoryAt(usersPath).createAsDirectory();
	}

	protected Iterable<? extends VirtualFile> allUserFiles() throws IOException {
		return usersDirectory().listDirectory(f -> f.getName().endsWith(userFileEnding));
	}

	/**
	 * The groups must be loaded already; a group that cannot be found is left out with a warning.
	 */
	@Override
	public void load() throws IOException {
		for (VirtualFile each : allUserFiles()) {
			final Properties properties = this.persistence.loadPropertiesFrom(each);

			final String login = properties.getProperty("login");
			final Password password = new Password(Password.convertIfNecessary(properties.getProperty("password"), login));
			final U user = createUserFor(login, properties.getProperty("forename"), properties.getProperty("surname"),
					password, Boolean.parseBoolean(properties.getProperty("internal")));
			synchronized (this.cache) {
				this.stored.put(user, LOADING);
			}

			// Group entries are numbered from 0 by ListedPropertiesPersister; a group without
			// identifier leaves a gap, which ends the list here.
			for (int index = 0; properties.containsKey(groupKeyIdentifier + index); index++) {
				final String groupIdentifier = properties.getProperty(groupKeyIdentifier + index);
				final Optional<PriritoUserGroup> group = this.groupHandler.groupFor(groupIdentifier);
				if (group.isPresent()) {
					user.addUserGroup(group.get());
				} else {
					getLogger().warn("User " + login + " refers to the unknown user group " + groupIdentifier);
				}
			}

			for (PriritoCredential credential : new CredentialPersister().loadFrom(properties)) {
				user.addCredential(credential);
			}

			synchronized (this.cache) {
				this.cache.put(user, each.getName());
				this.stored.put(user, propertiesOf(user));
			}
		}
	}

	/**
	 * Also called for every change of a user, so a known user is written again if its content
	 * changed. A user whose login changed is written under the new name and its old file is removed.
	 */
	@Override
	public void add(U user) {
		// Writing happens under the cache lock, so concurrent saves of users do not interleave.
		synchronized (this.cache) {
			final Properties properties = propertiesOf(user);
			final Properties previous = this.stored.get(user);
			if (previous == LOADING || properties.equals(previous)) {
				return;
			}
			this.stored.put(user, properties);

			final String fileName = fileNameFor(user);
			final String previousFileName = this.cache.put(user, fileName);
			// Write failures are only logged, so the user stays known even when its file was not
			// written.
			persist(properties, user, fileName, previousFileName);
		}
	}

	private Properties propertiesOf(U user) {
		final Properties properties = new Properties();
		properties.setProperty("login", user.getLogIn());
		properties.setProperty("forename", user.getForename());
		properties.setProperty("surname", user.getSurname());
		properties.setProperty("password", user.getPassword().asDigest());
		properties.setProperty("internal", Boolean.toString(user.getIsInternal()));

		new ListedPropertiesPersister<PriritoUserGroup>(properties)
				.storeAsList(groupKeyIdentifier, user.getUserGroups(), PriritoUserGroup::getIdentifier);
		new CredentialPersister().storeInto(properties, user.getCredentials());
		return properties;
	}

	protected void persist(Properties properties, U user, String fileName, String previousFileName) {
		try {
			final VirtualFile target = usersDirectory().createFile(fileName).createAsFile();
			this.persistence.persistTo(properties, target);
			if (previousFileName != null && !previousFileName.equals(fileName)) {
				usersDirectory().createFile(previousFileName).dispose();
			}
		} catch (IOException e) {
			getLogger().error("Cannot store user information for " + user.getLogIn(), e);
		}
	}

	@Override
	public void delete(U user) {
		synchronized (this.cache) {
			final String fileName = this.cache.containsKey(user) ? this.cache.get(user) : fileNameFor(user);
			try {
				usersDirectory().createFile(fileName).dispose();
				// The cache entry is removed only if disposing the file did not throw.
				this.cache.remove(user);
				this.stored.remove(user);
			} catch (IOException e) {
				getLogger().error("Could not delete user information for " + user.getLogIn(), e);
			}
		}
	}

	@Override
	public Iterable<U> getAll() {
		synchronized (this.cache) {
			// Returns a snapshot, so callers iterate without holding the lock and cannot alter the
			// cache.
			return new ArrayList<>(this.cache.keySet());
		}
	}
}
