/*
 * Holds a receiver only through a WeakReference, so this subscription alone does not keep it
 * alive; get() reports whether it still exists.
 */
package com.pririto.base.eventbus.internal.subscription;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Keeps only a {@link WeakReference} on the {@link NewsReceiver}.
 */
public class WeakSubscribedNewsReceiver<N extends News> extends SubscribedNewsReceiver<N>
{

    private final WeakReference<NewsReceiver<N>> referenceOnListener;

    public WeakSubscribedNewsReceiver(NewsReceiver<N> listener)
    {
        this.referenceOnListener= new WeakReference<>(listener);
    }

    @Override
    public Optional<NewsReceiver<N>> get()
    {
        // The referent is read once into a local, so the null check and the returned value agree
        // even if the referent is cleared right afterwards.
        NewsReceiver<N> maybeListener= referenceOnListener.get();
        return Optional.ofNullable(maybeListener);
    }
}
