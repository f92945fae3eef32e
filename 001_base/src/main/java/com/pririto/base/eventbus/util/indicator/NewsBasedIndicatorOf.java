/*
 * Watches an event bus for the first news of one type that passes a filter, records it and stops
 * listening. After a catch, currentState asks the payload supplier afresh on every call, so it
 * reports what the supplier returns then, not a value stored with the news.
 */
package com.pririto.base.eventbus.util.indicator;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.util.Subscriber;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class NewsBasedIndicatorOf<N extends News, PAYLOAD> implements Indicator<PAYLOAD> {

    private final Subscriber<N> subscriber;

    private Optional<N> caught;

    private final Predicate<N> filter;

    private Supplier<PAYLOAD> payload;

    public NewsBasedIndicatorOf(Class<N> type, EventBus applicationBus, Supplier<PAYLOAD> payload) {
        this(type, applicationBus, n -> true, payload);
    }

    public NewsBasedIndicatorOf(Class<N> type, EventBus applicationBus, Predicate<N> filter, Supplier<PAYLOAD> payload) {
        this.filter = filter;
        this.payload = payload;
        this.caught = Optional.empty();

        this.subscriber = new Subscriber<>(type, this::catching);
        Subscriber.attach(this.subscriber, applicationBus);
    }

    private void catching(N news) {
        if(!filter.test(news)) {
            return;
        }
        // Only the first matching news is kept, even if more arrives before stop takes effect.
        if(caught.isEmpty()) {
            this.caught = Optional.ofNullable(news);
        }
        stop();
    }

    public void stop() {
        this.subscriber.stop();
    }

    @Override
    public Optional<PAYLOAD> currentState() {
        // A null from the supplier gives an empty state, so caught() reports false although news
        // was caught.
        if (getCatch().isPresent()) {
            return Optional.ofNullable(payload.get());
        } else {
            return Optional.empty();
        }
    }

    public Optional<N> getCatch() {
        return caught;
    }

    @Override
    public void disconnect() {
        stop();
    }

}
