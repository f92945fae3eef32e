package com.pririto.base.eventbus.internal;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.eventbus.internal.supervisor.AnomalyReporter;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.transformation.StringJoin;
import com.pririto.base.threading.consumer.Processor;

import java.util.function.Supplier;

/**
 * An event bus that hands published {@link News} to a {@link Processor}, which delivers them on its own thread.
 * On stop, the remaining subscribed listeners are passed to the configured {@link StopProcedure}.
 *
 * @see EventBusBase
 */
public class ThreadedEventBus extends EventBusBase implements LifeCycle {

	private final Processor<Mailing> newsSender;
	private final StopProcedure stopper;

	public ThreadedEventBus(final Supplier<Boolean> forcedLogging,
							final Supplier<Boolean> logPublications) {
		this(new ReportRemainingListeners(), forcedLogging, logPublications);
	}

	/**
	 * @param stopper Observes what sort of listeners will have remained subscribed on the bus
	 */
	public ThreadedEventBus(final StopProcedure stopper,
							final Supplier<Boolean> forcedLogging,
							final Supplier<Boolean> logPublications) {
		super(forcedLogging, logPublications);
		this.stopper = stopper;
		// Logging and delivery both run on the processor's thread, not the publisher's.
		newsSender = new Processor<>("news", "event bus news sender", (news) -> {
			logAndSend(news);
		});
	}

	@Override
	protected DeliverySupervisor deliverySupervisor() {
		// A new reporter for each receiver delivery.
		return new AnomalyReporter();
	}

	@Override
	public void start() {
		newsSender.start();
	}

	/**
	 * @see LifeCycle#stop()
	 */
	@Override
	public void stop() {
		// The processor stops before listeners are reported, so the report lists the subscriptions
		// left once sending has ended.
		newsSender.stop();
		getLogger().info("Event bus stopped.");
		stopper.stopWith(getRegisteredListeners());
	}

	@Override
	protected void performPublishOf(final Mailing event) {
		// publish returns before delivery. The receipt completes on the processor thread after
		// every receiver has run.
		newsSender.append(event);
	}

	/**
	 * @see ThreadedEventBus#ThreadedEventBus(StopProcedure, Supplier, Supplier)
	 */
	public interface StopProcedure {
		void stopWith(final Iterable<NewsReceiver<? extends News>> registeredListeners);
	}

	/**
	 * Logs the listeners that are still subscribed when the bus is stopped.
	 */
	private static class ReportRemainingListeners extends LoggedObject implements StopProcedure {

		public ReportRemainingListeners() {
		}

		@Override
		public void stopWith(final Iterable<NewsReceiver<? extends News>> registeredListeners) {
			final int count = IterableUtil.getSizeFor(registeredListeners);
			// With two receivers A and B this logs "There are 2 registered Listeners:", then A and
			// B on separate indented lines.
			getLogger().info("There are " + count + " registered Listeners: \n\t" + StringJoin.separatedBy(registeredListeners, ", \n\t"));
		}
	}
}
