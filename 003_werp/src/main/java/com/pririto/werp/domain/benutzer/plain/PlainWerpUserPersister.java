/*
 * Stores WERP users through the encrypted user persister and keeps the stored data in step with
 * change events. On construction it subscribes to `UserChanged` on the event bus. Each change news
 * is routed to `notifyUserValueChanged`, which hands WERP users to `add`.
 */
package com.pririto.werp.domain.benutzer.plain;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.application.usermanagement.news.UserChanged;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.io.stream.provider.StreamPair;
import com.pririto.werp.domain.benutzer.speicherung.EncryptedUserPersister;

public class PlainWerpUserPersister extends EncryptedUserPersister<PlainWerpUser> {

	private final Subscriber<UserChanged> userChange;
	private final EventBus eventBus;
	
	public PlainWerpUserPersister(UserGroupHandler groupHandler, StreamPair encryption, EventBus eventBus) {
		super(groupHandler, encryption);
		this.eventBus = eventBus;
		// The subscriber is kept in a field and attached only after the event bus field is set.
		this.userChange = new Subscriber<>(UserChanged.class, news -> notifyUserValueChanged(news.changedUser()));
		Subscriber.attach(this.userChange, eventBus);
	}

	@Override
	protected PlainWerpUser createUserFor(String login, String forename, String surname, Password password, boolean isInternal) {
		// Users rebuilt from storage get this persister's event bus.
		return new PlainWerpUser(login, forename, surname, password, isInternal, this.eventBus);
	}
	
	public void notifyUserValueChanged(final PriritoUser user) {
		// Changed users of any other type are ignored.
		if (user instanceof PlainWerpUser) {
			add((PlainWerpUser) user);
		}
	}
}
