/*
 * Wraps a receiver in a final field, so this wrapper keeps it reachable for as long as the wrapper
 * is held.
 */
package com.pririto.base.eventbus.internal.subscription;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

import java.util.Optional;

/**
 * Keeps a direct, strong reference on the stored {@link NewsReceiver}.
 */
public class StrongSubscribedNewsReceiver<N extends News> extends SubscribedNewsReceiver<N>
{
    private final NewsReceiver<N> listener;

    public StrongSubscribedNewsReceiver(NewsReceiver<N> listener)
    {
        this.listener= listener;
    }

    @Override
    public Optional<NewsReceiver<N>> get()
    {
        // The result is never empty here, unlike the weak variant; a null listener makes
        // Optional.of throw a NullPointerException when get() is called.
        return Optional.of(listener);
    }
}
