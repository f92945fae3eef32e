package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.Stoppable;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Quintessential {@link NewsReceiver} that does not suffer the intrinsic problems of anonymous or non-static listeners.
 * 
 * <p>
 * The subscriber has an open-close life cycle. When starting, the target data structures are set up. Stopping will
 * revert the setup.
 * </p>
 * 
 * Usage example given for an imaginary {@link SubscribingReceiver}.
 * 
 * <pre>
 * <code>
 *  class SubscribingReceiver implements LifeCycle {
 * 
 *      final private Subscriber< DataChanged > subscription= new Subscriber<>(
 *          DataChanged.class,
 *          dataChanged -> this.handleChanged( dataChanged ) );
 *          
 *      final private EventBus bus;
 *      
 *      public SubscribingReceiver( EventBus bus )
 *      {
 *          this.bus= bus;
 *      }
 *      
 *      protected void handleChanged( DataChanged changed )
 *      {
 *          // your code comes here
 *      }
 *      
 *      public void start()
 *      {
 *          this.subscription.subscribeTo( this.bus );
 *      }
 *      
 *      public void stop()
 *      {
 *          this.subscription.stop();
 *      }
 *      
 *      public boolean isSucscribed()
 *      {
 *          return this.subscription.isSubscribed();
 *      }
 *  }
 * </code>
 * </pre>
 * 
 * @param <N> the type of {@link News} this subscriber processes. note: Using the {@link News} interface or your preferred lower level in the hierarchy tree is obviously possible.
 * 
 */
public class Subscriber< N extends News >
    extends LoggedObject
    implements LifeCycle, NewsReceiver< N >
{
    /**
     * the {@link News} type to subscribe to
     */
    private final Class< N > newsType;
    
    /**
     * the processor to be invoked for each received {@link News}
     */
    private final NewsProcessor< N > sink;
    
    /**
     * all current subscriptions the instance it subscribed to. if the subscriber is not subscribed, this list is empty. 
     */
    private final List< EventBus > subscribedTo;

    /** tells whether this subscriber was started yet or not */
    private boolean isStarted;

    /** life cycle objects that will be stopped, too */
    private final List< LifeCycle > dependent;
    
    /**
     * 
     * @param newsType the news the subscriber is about
     * @param sink the destination for any event
     */
    public Subscriber( Class< N > newsType, NewsProcessor< N > sink )
    {
        this.newsType= newsType;
        this.sink= sink;

        this.subscribedTo= new ArrayList<>();
        this.isStarted= false;
        this.dependent= new ArrayList<>();
    }

    /**
     * Registers this subscriber at the given bus.
     * @param eventBus the destination event bus
     */
    public void subscribeTo(EventBus eventBus)
    {
        // The bus call and the list update share one lock, so concurrent subscribe, stop and
        // publishIfSubscribed always see both in step. Subscribing to the same bus twice lists it
        // twice.
        synchronized( this.subscribedTo )
        {
            eventBus.subscribe( this, this.newsType );
            this.subscribedTo.add( eventBus );
        }
    }
    
    /**
     * same as {@link #subscribeTo(EventBus)}, except the subscription is done
     * as a weak reference
     * 
     * @param eventBus
     *            the destination event bus
     */
    public void subscribeWeaklyTo(EventBus eventBus)
    {
        synchronized( this.subscribedTo )
        {
            // The bus keeps only a weak reference, so the caller must keep this subscriber
            // reachable, or deliveries silently end once it is collected.
            eventBus.subscribeWeak( this, this.newsType );
            this.subscribedTo.add( eventBus );
        }
    }

    /**
     * Will stop the given object in case this subscriber is stopped.
     * 
     * @param lifecycled
     *            the to-stop-along object
     */
    public void addDependent(LifeCycle lifecycled)
    {
        // Dependents are stopped by stop() in insertion order. One added twice is stopped twice.
        synchronized(this.dependent)
        {
            this.dependent.add(lifecycled);
        }
    }

    /**
     * @return true if this subscription is anywhere registered
     */
    public boolean isSubscribed()
    {
        synchronized( this.subscribedTo )
        {
            // Both conditions must hold: started with no bus, or subscribed but not started,
            // counts as not subscribed.
            return this.isStarted && !this.subscribedTo.isEmpty();
        }
    }

    @Override
    public void start()
    {
        this.isStarted= true;
    }

    @Override
    public void stop()
    {
        getLogger().debug( "Stopping " + description() );

        synchronized( this.subscribedTo )
        {
            // Unsubscribes once per list entry, then empties the list. After a stop, a new
            // subscribeTo is needed to receive news again.
            for(EventBus each : this.subscribedTo)
            {
                each.unsubscribe( this );
            }
            this.subscribedTo.clear();
        }
        
        synchronized( this.dependent )
        {
            // Dependents stay in the list, so a repeated stop stops them again.
            this.dependent.forEach( Stoppable::stop );
        }

        // Cleared last, so news arriving during teardown is still processed without the
        // not-started warning.
        this.isStarted= false;
    }

    /**
     * @return The object description for debugging purposes
     */
    protected String description()
    {
        return toString();
    }

    @Override
    public String toString()
    {
        return "news subscriber for " + this.newsType.getSimpleName() + " @" + hashCode();
    }

    @Override
    final public void receive(N news)
    {
        // A receiver that is not started still passes the news on to process; it only logs a
        // warning.
        if(!this.isStarted)
        {
            /* news delivered before start or after stop is still processed, but reported */
            getLogger()
                .warn( "The event bus " + description() + " (being a " + getClass().getSimpleName()
                    + ") was not started yet, but already received some news! This will not function in future versions" );
        }

        process(news);
    }

    @Override
    public Class<N> expectedNewsType()
    {
        return this.newsType;
    }

    /**
     * Overridable hook. receive is final, so the start check always runs before this.
     */
    protected void process(N news)
    {
        this.sink.process(news);
    }

    /**
     * Immediately starts and subscribes the given subscriber.
     * 
     * @param subscriber
     *            subscriber to attach
     * @param eventBus
     *            the event bus to subscribe to
     * @return a connector for further utilization. it is possible to stop the subscription again.
     */
    public static < N extends News > SubscriberAttaching attach( Subscriber< N > subscriber, EventBus eventBus )
    {
        return attachInternally( subscriber, eventBus, ( s, e ) -> s.subscribeTo( e ) );
    }

    /**
     * same as {@link #attach(Subscriber, EventBus)}, except the subscriber is always weakly referenced.
     * 
     * @param subscriber
     * @param eventBus
     * @return a connector for further utilization. it is possible to stop the subscription again.
     */
    public static < N extends News > SubscriberAttaching attachWeakly( Subscriber< N > subscriber, EventBus eventBus )
    {
        return attachInternally( subscriber, eventBus, ( s, e ) -> s.subscribeWeaklyTo( e ) );
    }

    private static < N extends News > SubscriberAttaching attachInternally(
        Subscriber< N > subscriber,
        EventBus eventBus,
        BiConsumer< Subscriber< N >, EventBus > action )
    {
        // Started before subscribing, so the first delivered news does not trigger the not-started
        // warning.
        subscriber.start();
        action.accept( subscriber, eventBus );
        return new SubscriberAttaching( subscriber, eventBus );
    }
    
    /**
     * To be used by decendants only (publishing events through the defined event bus).
     * Only does something, if this subscriber is subscribed to the defined event bus.
     * 
     * @param publication the news to publish
     */
    public void publishIfSubscribed( News publication )
    {
        synchronized( this.subscribedTo )
        {
            // Publishes once per list entry. With no subscriptions nothing happens, and a bus
            // listed twice receives the news twice.
            this.subscribedTo.forEach( bus -> bus.publish( publication ) );
        }
    }
}
