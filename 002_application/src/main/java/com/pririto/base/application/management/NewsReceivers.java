package com.pririto.base.application.management;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.inspection.InspectableEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * MBean for the news receivers registered to the application bus.
 * 
 */
public class NewsReceivers implements NewsReceiversMBean {

    private final EventBus applicationBus;

    /**
     * Creates a new {@link NewsReceiversMBean} instance, which relies on
     * inspecting the given bus. If the bus is not inspectable (by implementing
     * {@link InspectableEventBus}), the inspection methods return their default
     * values. (See {@link #inspectBusWith(Function, Object)}.)
     * 
     * @param applicationBus
     *            the bus to inspect.
     */
    public NewsReceivers(EventBus applicationBus) {
        this.applicationBus = applicationBus;
    }

    @Override
    public int getRegistrationCount() {
        // -1 marks a bus that cannot be inspected, distinct from an inspectable bus with no
        // subscriptions, which reports 0.
        return inspectBusWith(InspectableEventBus::subscriptionCount, -1);
    }

    @Override
    public String[] getRegistered() {
        List<String> result = new ArrayList<>();

        // A bus that cannot be inspected yields an empty array; each receiver is listed by its
        // toString.
        inspectableBus().ifPresent(bus -> bus.onSubscriptions(receiver -> result.add(receiver.toString())));

        return result.toArray(new String[result.size()]);
    }

    /**
     * Applies a function to the inspectable event bus to be used by the
     * receiver. If the event bus is not inspectable, the given fallback is
     * returned.
     * 
     * @param inspection
     *            the function to apply.
     * @param fallback
     *            the default result.
     * @return the function result or the fallback.
     */
    protected <R> R inspectBusWith(Function<InspectableEventBus, R> inspection, R fallback) {
        Optional<R> result = inspectableBus().map(inspection);
        return result.orElse(fallback);
    }

    private Optional<InspectableEventBus> inspectableBus() {
        // isInstance is false for null, so a null bus is treated as not inspectable.
        if (!InspectableEventBus.class.isInstance(applicationBus)) {
            return Optional.empty();
        }

        return Optional.of(InspectableEventBus.class.cast(applicationBus));
    }

}
