/*
 * Stores news receivers per news type, each inside a strong or weak wrapper, and hands them back
 * as freshly built lists. Both subscribe variants go through subscribeInternal, which appends to
 * that type's list. unsubscribe removes entries by object identity across every type. The queries
 * unwrap each entry through get() and skip receivers whose weak reference has been cleared;
 * subscribersOf also drops those dead wrappers from the stored list.
 */
package com.pririto.base.eventbus.internal.subscription;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper class for keeping track of subscribed listeners
 * 
 * <p>
 * Note, that this list does not provide any thread safety on its own. The
 * caller must take care!
 * </p>
 */
public class SubscriptionRepository
    extends LoggedObject
{
    /** bunches of registered listeners, grouped by their type */
    private final Map<Class<? extends News>, List<SubscribedNewsReceiver<? extends News>>> registrations;

    /**
     * Keys are exact Class objects, so receivers registered for a supertype are not found by a
     * lookup with a subtype.
     */
    public SubscriptionRepository()
    {
        registrations= new HashMap<Class<? extends News>, List<SubscribedNewsReceiver<? extends News>>>();
    }

    /**
     * Adds the specified listener
     */
    public <T extends News> void subscribe(NewsReceiver<T> listener, Class<T> type)
    {
        // The strong wrapper keeps the listener reachable until it is unsubscribed.
        subscribeInternal(new StrongSubscribedNewsReceiver<T>(listener), type);
    }

    public <T extends News> void subscribeWeak(NewsReceiver<T> listener, Class<T> type)
    {
        // Only a weak reference is kept, so once the listener is otherwise unreachable the garbage
        // collector may clear it and queries will skip it.
        subscribeInternal(new WeakSubscribedNewsReceiver<>(listener), type);
    }

    private <T extends News> void subscribeInternal(SubscribedNewsReceiver<T> listener, Class<T> type)
    {
        // The list for a type is created lazily on its first subscription. Duplicates are not
        // checked: subscribing the same listener twice yields two entries, and it is returned
        // twice.
        if(!registrations.containsKey(type))
        {
            registrations.put(type, new ArrayList<SubscribedNewsReceiver<? extends News>>());
        }
        registrations.get(type).add(listener);
    }

    public <T extends News> void unsubscribe(NewsReceiver<T> listener)
    {
        // Every type's list is scanned, so a listener registered under several types is removed
        // from all of them. Lists left empty stay in the map.
        for(List<SubscribedNewsReceiver<? extends News>> listeners : registrations.values())
        {
            Iterator<SubscribedNewsReceiver<? extends News>> iterator= listeners.iterator();
            while(iterator.hasNext())
            {
                SubscribedNewsReceiver<? extends News> current= iterator.next();
                // Comparison is by identity, not equals. A wrapper whose weak reference is already
                // cleared yields an empty Optional and is left in place here.
                current.get().filter(l -> listener == l).ifPresent(l -> iterator.remove());
            }
        }
    }

    /**
     * @return all currently registered receivers for the specified event type
     */
    public Iterable<NewsReceiver<?>> subscribersOf(Class<? extends News> type)
    {
        if(!registrations.containsKey(type))
        {
            /* empty result */
            return new EmptyIterable<NewsReceiver<?>>();
        }
        final List<SubscribedNewsReceiver<? extends News>> listeners= registrations.get(type);

        final List<NewsReceiver<?>> result= new ArrayList<NewsReceiver<?>>();
        final Iterator<SubscribedNewsReceiver<? extends News>> iterator= listeners.iterator();
        while(iterator.hasNext())
        {
            final SubscribedNewsReceiver<? extends News> current= iterator.next();

            // A cleared weak entry is removed during the lookup, so this query also shrinks the
            // stored list.
            if(!current.get().isPresent())
            {
                iterator.remove();
                continue;
            }
            // get() is called again; if the referent was cleared in between, the empty Optional
            // simply adds nothing.
            current.get().ifPresent(result::add);
        }
        return result;
    }

    public Iterable<NewsReceiver<? extends News>> getRegisteredListeners()
    {
        // Order follows HashMap iteration over types, then insertion order within each type.
        // Cleared entries are skipped but not removed.
        return receiversOutOf(subscribedReceivers());
    }

    private Iterable<NewsReceiver<? extends News>> receiversOutOf(List<SubscribedNewsReceiver<? extends News>> subscriptions)
    {
        final List<NewsReceiver<? extends News>> result= new ArrayList<NewsReceiver<? extends News>>();
        for(SubscribedNewsReceiver<? extends News> each : subscriptions)
        {
            each.get().ifPresent(result::add);
        }
        return result;
    }

    private List<SubscribedNewsReceiver<? extends News>> subscribedReceivers()
    {
        final List<SubscribedNewsReceiver<? extends News>> result= new ArrayList<>();
        for(List<SubscribedNewsReceiver<? extends News>> listeners : registrations.values())
        {
            result.addAll(listeners);
        }
        return result;
    }

    public Iterable<NewsReceiver<? extends News>> registeredListenersSortedByRegistration()
    {
        final List<SubscribedNewsReceiver<? extends News>> all= subscribedReceivers();

        // Timestamps come from System.nanoTime() in the wrapper constructor. List.sort is stable,
        // so entries with equal timestamps keep their flattened order.
        all.sort((nr0, nr1) -> Long.compare(nr0.subscriptionTimestamp(), nr1.subscriptionTimestamp()));
        return receiversOutOf(all);
    }
}
