/*
 * Decouples producers from a single consumer: append puts items on an unbounded queue, and a
 * looping background thread repeatedly takes the next item and hands it to the sink in arrival
 * order. start must be called before anything is consumed. stop interrupts the thread, which ends
 * a blocked take. Once a stop is requested, append drops new items with a warning.
 */
package com.pririto.base.threading.consumer;

import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.LoopingExecutable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

public class Processor<BIT> extends LoggedObject implements LifeCycle {
	private final BlockingQueue<BIT> pendingBits;
	private final LoopingExecutable consumerThread;
	private final String bitDenotation;
	private final Consumer<BIT> sink;

	public Processor(String bitDenotation, String threadDenotation, Consumer<BIT> sink) {
		this.bitDenotation = bitDenotation;
		this.sink = sink;

		this.pendingBits = new LinkedBlockingQueue<>();
		// The anonymous subclass routes every loop pass to consumeNextBit, so each pass consumes
		// at most one item.
		this.consumerThread = new LoopingExecutable(threadDenotation, true) {
			@Override
			protected void executeWithinLoop() throws Exception {
				consumeNextBit();
			}
		};
	}

	@Override
	public void start() {
		consumerThread.startExecution();
	}


	@Override
	public void stop() {
		consumerThread.stopWithInterrupt();
	}

	public void append(final BIT producedBit) {
		if (consumerThread.isStopRequested()) {
			getLogger().warn("Not queuing anymore, because the consumer thread is stopped.");
			return;
		}

		try {
			// put on an unbounded LinkedBlockingQueue never waits for space, so interruption is
			// its only failure. The interrupt flag is restored, and offer retries without
			// blocking.
			pendingBits.put(producedBit);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if (!pendingBits.offer(producedBit)) {
				getLogger().error("Could not queue " + bitDenotation + ": " + producedBit, e);
			}
		}
	}


	protected void consumeNextBit() {
		try {
			BIT nextBit = pendingBits.take();
			sink.accept(nextBit);
		} catch (InterruptedException e) {
			// An interrupt caused by stop is expected, so it is logged only when no stop was
			// requested.
			if (!consumerThread.isStopRequested()) {
				getLogger().error("Could not consume next queued " + bitDenotation, e);
			}
		}
	}


}
