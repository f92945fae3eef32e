package com.pririto.base.eventbus.internal.subscription;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

import java.util.Optional;

/**
 * Encapsulates a {@link NewsReceiver}.
 * 
 * <p>
 * Implementations may decide how to access the contained {@link NewsReceiver}s.
 * The {@link #get()} method will provide the {@link NewsReceiver} instance.
 * </p>
 * 
 * @param <T>
 *            type of news the to-be-encapsulated {@link NewsReceiver} listens
 *            for
 */
public abstract class SubscribedNewsReceiver<T extends News>
{
    /**
     * Taken from System.nanoTime at construction, so it only orders subscriptions within one
     * running JVM and is not a wall-clock time.
     */
    private final long subscribedAt;

    public SubscribedNewsReceiver()
    {
        this.subscribedAt= System.nanoTime();
    }

    /**
     * @return the {@link NewsReceiver} behind this wrapper, if available.
     */
    public abstract Optional<NewsReceiver<T>> get();

    public long subscriptionTimestamp()
    {
        return subscribedAt;
    }
}
