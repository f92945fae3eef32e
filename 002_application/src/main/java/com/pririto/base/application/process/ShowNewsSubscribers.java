/*
 * Writes the subscribers of the application event bus to the log if the bus supports inspection;
 * otherwise it only logs a warning.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.inspection.InspectableEventBus;

public class ShowNewsSubscribers extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	public ShowNewsSubscribers(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor() {
		EventBus applicationBus = applicationBus();

		// Only an inspectable bus can count and list its subscriptions, so any other bus ends the
		// process here.
		if (!(applicationBus instanceof InspectableEventBus)) {
			getLogger().warn("The currently used event bus isn't inspectable, so cannot give a list of its subscribers.");
			return;
		}

		inspect((InspectableEventBus) applicationBus);
	}

	private void inspect(InspectableEventBus eventBus) {
		// The count is logged at info level. Each receiver line, made of its simple class name and
		// its toString joined by a colon, is logged at debug level.
		getLogger().info("Got currently " + eventBus.subscriptionCount() + " subscribed news receivers on the application event bus.");
		eventBus.onSubscriptions(receiver -> {
			StringBuilder line = new StringBuilder();
			line.append(receiver.getClass().getSimpleName());
			line.append(": ");
			line.append(receiver.toString());
			getLogger().debug(line);
		});
	}

}
