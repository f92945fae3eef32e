/*
 * Persists user groups as property files in the configured stores directory, with reading and
 * writing going through `PropertyBasedPersistence` built from the given stream pair. It keeps the
 * known groups in an in-memory set, which serves as the lock for writes, deletes and reads. It
 * subscribes to `UserGroupChanged` news, so every changed group goes through `addUserGroup`.
 * `load` rebuilds groups from all `.group` files and links parents only after every file is read.
 */
package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.application.usermanagement.data.BasicPriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.application.usermanagement.news.UserGroupChanged;
import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.io.stream.provider.StreamPair;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class EncryptedUserGroupPersister extends LoggedObject implements UserGroupHandler {

	private static final String groupsPath = ConfigurationLocationOf.stores() + "/authentication/groups";
	
	/**
	 * Files are named by group name plus this ending, while groups are matched by identifier.
	 */
	private static final String groupFileEnding = ".group";

	private final Subscriber<UserGroupChanged> groupChange;

	private final PropertyBasedPersistence persistence;
	
	/*
	 * Wir cachen die vorhandenen Benutzergruppen.
	 */
	private final Set<PriritoUserGroup> cache;

	private final EventBus eventBus;
	
	public EncryptedUserGroupPersister(StreamPair encryption, EventBus eventBus) {
		this.eventBus = eventBus;
		this.groupChange = new Subscriber<>(UserGroupChanged.class, news ->
			addUserGroup(news.changedGroup()));
		
		this.persistence = new PropertyBasedPersistence(encryption);
		this.cache = new HashSet<>();
		Subscriber.attach(this.groupChange, eventBus);
	}
	
	protected VirtualFile fileFor(PriritoUserGroup group) throws IOException {
		return groupsDirectory().createFile(group.getName() + groupFileEnding);
	}
	
	protected VirtualFile groupsDirectory() throws IOException {
		return LocalVirtualFile.directoryAt(groupsPath).createAsDirectory();
	}
	
	protected Iterable<? extends VirtualFile> allGroupFiles() throws IOException {
		return groupsDirectory().listDirectory(f -> f.getName().endsWith(groupFileEnding));
	}
	
	public void load() throws IOException {
		// Elterngruppen werden erst aufgelöst, wenn alle Gruppen geladen sind.
		List<GroupResolveAttempt> resolutions = new ArrayList<>();

		for (VirtualFile each : allGroupFiles()) {
			Properties properties = this.persistence.loadPropertiesFrom(each);

			// Loaded groups are committed below and put straight into the cache, so loading does
			// not write any file back.
			BasicPriritoUserGroup newGroup = new BasicPriritoUserGroup(false, this.eventBus);
			newGroup.setIdentifier(properties.getProperty("identifier"));
			newGroup.setName(properties.getProperty("name"));
			newGroup.setIsInternal(Boolean.parseBoolean(properties.getProperty("internal")));
			
			// Parent resolution is deferred because the parent's file may not have been read yet.
			if (properties.containsKey("parent")) {
				/* 
				 * Das Eltern-Kind-Verhältnis funktioniert über den Identifier.
				 */
				resolutions.add(new GroupResolveAttempt(newGroup, properties.getProperty("parent")));
			}
			
			Iterable<PriritoCredential> credentials = new CredentialPersister().loadFrom(properties);
			for (PriritoCredential credential : credentials) {
				newGroup.addCredential(credential);
			}
			newGroup.commit();
			this.cache.add(newGroup);
		}

		for (GroupResolveAttempt each : resolutions) {
			// Works on a snapshot of the cache taken for each attempt.
			each.resolveWith(getUserGroups());
		}
	}
	
	@Override
	public void addUserGroup(PriritoUserGroup group) {
		// Uncommitted groups are neither written nor cached.
		if (!group.isCommitted()) return;

		synchronized (this.cache) {
			Properties properties = new Properties();
			properties.setProperty("identifier", group.getIdentifier());
			properties.setProperty("name", group.getName());
			properties.setProperty("internal", Boolean.toString(group.getIsInternal()));
			
			if (group.hasParentGroup()) {
				properties.setProperty("parent", group.getParentGroup().getIdentifier());
			}
			
			new CredentialPersister().storeInto(properties, group.getCredentials());
			// Writing happens before caching. If the write fails, the error is only logged and the
			// group is still cached.
			persist(properties, group);
			
			this.cache.add(group);
		}
	}

	protected void persist(Properties properties, PriritoUserGroup group) {
		try {
			VirtualFile target = fileFor(group).createAsFile();
			this.persistence.persistTo(properties, target);
			// Example: a group renamed from A to B is written to `B.group`; `A.group` still holds
			// the same identifier and is disposed.
			disposeStaleFilesOf(group, target);
		} catch (IOException e) {
			getLogger().error("Cannot store user group information for " + group.getName(), e);
		}
	}

	private void disposeStaleFilesOf(PriritoUserGroup group, VirtualFile current) throws IOException {
		for (VirtualFile each : allGroupFiles()) {
			// Skips the file that was just written.
			if (each.getName().equals(current.getName())) continue;
			Properties stored = this.persistence.loadPropertiesFrom(each);
			if (group.getIdentifier().equals(stored.getProperty("identifier"))) {
				each.dispose();
			}
		}
	}

	public void deleteUserGroup(PriritoUserGroup group) {
		synchronized (this.cache) {
			try {
				// Removes only the file for the group's current name; on failure the group stays
				// in the cache.
				fileFor(group).dispose();
				this.cache.remove(group);
			} catch (IOException e) {
				getLogger().error("Could not delete user group information for " + group.getName(), e);
			}
		}
	}

	@Override
	public Iterable<PriritoUserGroup> getUserGroups() {
		synchronized (this.cache) {
			// Returns a copy, so callers can iterate without holding the lock.
			return new ArrayList<>(this.cache);
		}
	}
	
	public void notifyUserGroupValueChanged(PriritoUserGroup group) {
		getLogger().debug("Value changed of user group " + group.getName());
	}
	
	/**
	 * Holds a loaded group and the parent identifier from its file until all groups are loaded.
	 */
	private class GroupResolveAttempt {
		
		private final BasicPriritoUserGroup target;
		private final String parentIdentifier;
		
		public GroupResolveAttempt(final BasicPriritoUserGroup target, final String parentIdentifier) {
			this.target = target;
			this.parentIdentifier = parentIdentifier;
		}

		/**
		 * Bettet das elterliche Objekt in das eigene ein oder versagt still.
		 */
		public void resolveWith(Iterable<PriritoUserGroup> allGroups) {
			for (PriritoUserGroup each : allGroups) {
				// If several groups share the identifier, the last one iterated becomes the
				// parent. If none matches, the parent stays unset.
				if (this.parentIdentifier.equals(each.getIdentifier())) {
					this.target.setParentGroup(each);
				}
			}
		}
	}
}
