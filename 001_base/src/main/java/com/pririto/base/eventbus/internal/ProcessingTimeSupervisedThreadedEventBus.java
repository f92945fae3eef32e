package com.pririto.base.eventbus.internal;

import com.pririto.base.eventbus.internal.supervisor.ThresholdSupervisor;

import java.util.function.Supplier;

/**
 * Just like a {@link ThreadedEventBus} but producing a report in case of exceeding a configured processing time.
 */
public class ProcessingTimeSupervisedThreadedEventBus extends ThreadedEventBus {

	/**
	 * Passed to every ThresholdSupervisor. Each supervisor wraps a single receiver's receive call.
	 */
	private final long maximumProcessingMilliseconds;

	/**
	 * @param maximumProcessingMilliseconds Maximum allowed processing duration for single event
	 */
	public ProcessingTimeSupervisedThreadedEventBus(final long maximumProcessingMilliseconds, final Supplier<Boolean> forcedLogging, final Supplier<Boolean> logPublications) {
		super(forcedLogging, logPublications);
		this.maximumProcessingMilliseconds = maximumProcessingMilliseconds;
	}

	/**
	 * @param maximumProcessingMilliseconds Maximum allowed processing duration for single event
	 * @param stopper Observes what sort of listeners will have remained subscribed on the bus
	 */
	public ProcessingTimeSupervisedThreadedEventBus(final long maximumProcessingMilliseconds, final StopProcedure stopper, final Supplier<Boolean> forcedLogging, final Supplier<Boolean> logPublications) {
		super(stopper, forcedLogging, logPublications);
		this.maximumProcessingMilliseconds = maximumProcessingMilliseconds;
	}

	@Override
	protected DeliverySupervisor deliverySupervisor() {
		// A new supervisor for each delivery, so no state carries over. This replaces the
		// AnomalyReporter of the parent class.
		return new ThresholdSupervisor(maximumProcessingMilliseconds);
	}
}
