/*
 * Keeps all subscriptions in one SubscriptionRepository whose monitor guards subscribing,
 * unsubscribing, delivery and listing. publish wraps non-null news in a Mailing and hands it to
 * performPublishOf; SimpleEventBus then calls justSend directly, ThreadedEventBus queues it for
 * logAndSend. Delivery sends the news once for each type in its class and interface hierarchy
 * through sendAs, notifying a DeliverySupervisor around each receive, and finally completes the
 * Mailing's future. Whether a publication is logged is decided anew each time by reading the two
 * suppliers.
 */
package com.pririto.base.eventbus.internal;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.eventbus.inspection.InspectableEventBus;
import com.pririto.base.eventbus.internal.subscription.SubscriptionRepository;
import com.pririto.base.eventbus.internal.supervisor.NoDeliverySupervision;
import com.pririto.base.logging.LoggedObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Observable {@link News} distributor.<br>
 * 
 * @see ThreadedEventBus
 */
public abstract class EventBusBase extends LoggedObject implements EventBus, InspectableEventBus {

	private final SubscriptionRepository subscriptions;
	private final Supplier<Boolean> logPublications;
	private final Supplier<Boolean> forcedLogging;

	public EventBusBase(final Supplier<Boolean> forcedLogging, final Supplier<Boolean> logPublications) {
		this.forcedLogging = forcedLogging;
		this.logPublications = logPublications;
		subscriptions = new SubscriptionRepository();
	}

	@Override
	public <T extends News> void subscribe(final NewsReceiver<T> listener, final Class<T> expectedNewsType) {
		synchronized (subscriptions) {
			subscriptions.subscribe(listener, expectedNewsType);
		}
	}

	@Override
	public <T extends News> void subscribeWeak(final NewsReceiver<T> listener, final Class<T> expectedNewsType) {
		synchronized (subscriptions) {
			subscriptions.subscribeWeak(listener, expectedNewsType);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends News> void unsubscribe(final NewsReceiver<T> listener) {
		getLogger().debug("Unsubscribing news receiver " + listener);
		synchronized (subscriptions) {
			subscriptions.unsubscribe((NewsReceiver<News>) listener);
		}
	}

	@Override
	public final CompletableFuture<News> publish(final News event) {
		// A null news skips delivery and returns a future already completed with null.
		if (null == event) {
			return CompletableFuture.completedFuture(event);
		}
		// The future returned here completes only when justSend finishes, so for a queued bus it
		// may still be pending on return.
		final Mailing mailing = new Mailing(event);
		performPublishOf(mailing);
		return mailing.receipt();
	}

	protected abstract void performPublishOf(Mailing event);

	/**
	 * A single {@link News} to be sent.
	 */
	protected class Mailing {

		private final News news;
		private final CompletableFuture<News> receipt;

		public Mailing(final News news) {
			this.news = news;
			receipt = new CompletableFuture<>();
		}

		public News news() {
			return news;
		}

		public CompletableFuture<News> receipt() {
			return receipt;
		}

		public void redeem() {
			receipt().complete(news());
		}
	}

	protected DeliverySupervisor deliverySupervisor() {
		return NoDeliverySupervision.instance;
	}

	/**
	 * Only distributes an {@link News} to one specific type without any recursion.
	 */
	protected void sendAs(final Class<? extends News> type, final Mailing mailing) {
		synchronized (subscriptions) {
			// The repository lock is held for the whole delivery loop, so other threads that
			// subscribe or unsubscribe block until it ends; the delivering thread itself may
			// re-enter because Java monitors are reentrant.
			for (final NewsReceiver each : subscriptions.subscribersOf(type)) {
				try {
					// The supervisor is fetched per receiver, so subclasses that return a new
					// instance give each delivery its own supervisor.
					final DeliverySupervisor supervisor = deliverySupervisor();
					supervisor.deliveryStarted(each, mailing.news());
					each.receive(mailing.news());
					supervisor.deliveryStopped(each, mailing.news());
				} catch (final RuntimeException  e) {
					getLogger().error(
							"Exception while notifying " + each + " of new event " + mailing.news() + " over the event bus.", e);
				}
			}
		}
	}

	protected void logAndSend(final Mailing mailing) {
		// && binds tighter than ||, so forced logging logs every news, while normal logging also
		// requires isLogged() to be true.
		if (isLoggingForced() || isLoggingEnabled() && mailing.news().isLogged()) {
			getLogger().debug("Publishing news (" + mailing.news().getClass().getSimpleName() + "): " + mailing.news().described());
		}
		justSend(mailing);
	}

	private boolean isLoggingEnabled() {
		return logPublications.get();
	}

	private boolean isLoggingForced() {
		return forcedLogging.get();
	}

	/**
	 * Sends an {@link News} considering all the known super-types of it.
	 */
	@SuppressWarnings("unchecked")
	protected void justSend(final Mailing mailing) {
		// The types come from a HashSet, so the order in which they are delivered is not fixed.
		for (final Class<?> each : getPossibleTypesOf(mailing.news().getClass())) {
			sendAs((Class<News>) each, mailing);
		}
		// The future is completed after all types were tried, even when some receivers threw.
		mailing.redeem();
	}

	protected Iterable<Class<?>> getPossibleTypesOf(final Class<?> type) {
		// Ends the recursion at the null superclass of Object and at any type outside News.
		// Example: for class A extends B implements News, with B implementing nothing, the result
		// is {A, News}; B is dropped because it is not assignable to News.
		if (null == type || !News.class.isAssignableFrom(type)) {
			return new EmptyIterable<>();
		}
		final Set<Class<?>> result = new HashSet<>();
		result.add(type);
		for (final Class<?> iface : type.getInterfaces()) {
			result.add(iface);
			CollectionUtil.addAll(result, getPossibleTypesOf(iface));
		}
		CollectionUtil.addAll(result, getPossibleTypesOf(type.getSuperclass()));
		return result;
	}

	protected int subscribedListenersCount() {
		return IterableUtil.getSizeFor(getRegisteredListeners());
	}

	protected Iterable<NewsReceiver<? extends News>> getRegisteredListeners() {
		// The lock covers only obtaining the iterable; callers iterate it after the lock is
		// released.
		synchronized (subscriptions) {
			return subscriptions.getRegisteredListeners();
		}
	}

	@Override
	public void onSubscriptions(final Consumer<NewsReceiver<?>> action) {
		synchronized (subscriptions) {
			// The action runs while the repository lock is held, so it must not wait on another
			// thread that subscribes or publishes, or both will block.
			for (final NewsReceiver<?> each : subscriptions.registeredListenersSortedByRegistration()) {
				action.accept(each);
			}
		}
	}

	@Override
	public int subscriptionCount() {
		return subscribedListenersCount();
	}
}
