/*
 * Lets one object route several news types, each to its own handler, by wrapping every
 * type/handler pair as a separate receiver. The shared field registeredAt records the single bus
 * in use. While it is set, handle and stopHandlingOf subscribe or unsubscribe just the affected
 * pair at once. subscribeTo registers every stored pair and unsubscribeFromEventBus removes them
 * all, so pairs added earlier still reach the bus later.
 */
package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles multiple types of news.
 * 
 * <p>
 * A {@link NewsReceiver} can only expect a single type of news. This util can
 * express a {@link NewsReceiver} that can deal with different types of news.
 * </p>
 */
public class MultiNewsReceiver
{
    /** the news types one can handle */
    private final List<HandledNews<? extends News>> handled;
    /** the event bus at which the news are registered - null if not present */
    private EventBus registeredAt;

    public MultiNewsReceiver()
    {
        handled= new ArrayList<HandledNews<? extends News>>();
        registeredAt= null;
    }

    public <N extends News> void handle(Class<N> type, NewsHandler<N> with)
    {
        final HandledNews<N> newHandled= new HandledNews<N>(type, with);
        // The pair is stored even when its type is already handled; both pairs are then registered
        // and each receives the news.
        handled.add(newHandled);

        if(isAlreadySubscribed())
        {
            register(newHandled);
        }
    }

    public void subscribeTo(EventBus eventBus)
    {
        if(isAlreadySubscribed())
        {
            // A second subscribeTo throws even for the same bus, so the caller must unsubscribe
            // from the event bus first.
            throw new IllegalStateException("Cannot register, because it is already registered at eventBus " + registeredAt);
        }
        // Set before the loop, because register() reads registeredAt to find the target bus.
        registeredAt= eventBus;

        for(HandledNews<? extends News> current : handled)
        {
            register(current);
        }
    }

    public boolean isAlreadySubscribed()
    {
        return null != registeredAt;
    }

    /**
     * Disengage this MNR from the event bus, used by {@link #subscribeTo(EventBus)}
     */
    public void unsubscribeFromEventBus()
    {
        if(!isAlreadySubscribed())
        {
            return;
        }
        for(HandledNews<? extends News> current : handled)
        {
            unregister(current);
        }
        // Cleared only after the loop, because unregister() reads registeredAt.
        registeredAt= null;
    }

    public <N extends News> void stopHandlingOf(Class<N> type)
    {
        final Iterator<HandledNews<? extends News>> iterator= handled.iterator();
        while(iterator.hasNext())
        {
            final HandledNews<? extends News> current= iterator.next();
            // Matches the exact Class and goes on scanning, so every pair for that type is
            // dropped, duplicates included.
            if(current.handles(type))
            {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // enclosing loop.
                iterator.remove();

                if(isAlreadySubscribed())
                {
                    unregister(current);
                }
            }
        }
    }

    protected void unregister(HandledNews<?> current)
    {
        current.unregisterFrom(registeredAt);
    }

    protected void register(HandledNews<?> current)
    {
        current.registerAt(registeredAt);
    }

    public interface NewsHandler<N extends News>
    {
        void handle(N news);
    }

    private static class HandledNews<N extends News> implements NewsReceiver<N>
    {
        private final Class<N> type;
        private final NewsHandler<N> handler;

        public HandledNews(Class<N> type, NewsHandler<N> handler)
        {
            this.type= type;
            this.handler= handler;
        }

        public void registerAt(EventBus eventBus)
        {
            eventBus.subscribe(this, type);
        }

        public void unregisterFrom(EventBus eventBus)
        {
            // Unsubscribes this pair's receiver object only; other pairs are separate objects and
            // stay registered.
            eventBus.unsubscribe(this);
        }

        public boolean handles(Class<? extends News> possibleType)
        {
            // Uses Class.equals, so a subtype or supertype of the stored type does not match.
            return type.equals(possibleType);
        }

        @Override
        public void receive(N news)
        {
            handler.handle(news);
        }

        @Override
        public Class<N> expectedNewsType()
        {
            return type;
        }
    }
}
