package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.lifecycle.StopNotifier;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.executor.DoInBackground;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Optional;

import javax.swing.JComponent;

/**
 * Management class for an attached subscriber, offering ways to detach it again.
 */
public class SubscriberAttaching extends LoggedObject
{
    private final Subscriber< ? > target;
    private final EventBus bus;
    /**
     * Another attaching that is unsubscribed right after this one. Only chainWith sets it.
     */
    private Optional< SubscriberAttaching > follower;

    /**
     * 
     * @param target the subscriber being attached
     * @param bus the bus it was attached to
     */
    public SubscriberAttaching(Subscriber<?> target, EventBus bus)
    {
        this.target= target;
        this.bus= bus;
        this.follower= Optional.empty();
    }

    /**
     * Detaches the given subscriber
     */
    protected void unsubscribe()
    {
        // Stops the subscriber on all of its buses, not just this.bus, then continues down the
        // follower chain.
        this.target.stop();
        
        this.follower.ifPresent( SubscriberAttaching::unsubscribe );
    }

    /**
     * The given news will also unsubscribe the subscriber!
     * 
     * @param unsubscribeNews
     */
    public < N extends News > SubscriberAttaching untilReceiving( Class< N > unsubscribeNews )
    {
        // The bus holds this Unsubscriber strongly until it removes itself after the first
        // matching news.
        this.bus.subscribe( new Unsubscriber<>( unsubscribeNews ), unsubscribeNews );
        
        return this;
    }

    protected EventBus bus()
    {
        return this.bus;
    }
    
    protected Subscriber< ? > target()
    {
        return this.target;
    }
    
    private class Unsubscriber< N extends News > implements NewsReceiver< N >
    {
        private final Class< N > type;

        public Unsubscriber( final Class< N > type )
        {
            this.type= type;
        }

        @Override
        public void receive( N news )
        {
            // Detaching runs off the delivering thread rather than inside the bus callback. Every
            // matching news that arrives before it runs starts another such task.
            DoInBackground.now( "unsubscribe " + this.type.getSimpleName(), () -> {
                SubscriberAttaching.this.bus().unsubscribe( this );
                SubscriberAttaching.this.unsubscribe();
            } );
        }
        
        @Override
        public String toString()
        {
            return "Unsubscriber for " + SubscriberAttaching.this.target();
        }

        @Override
        public Class< N > expectedNewsType()
        {
            return this.type;
        }
    }

    /**
     * the given component will unsubscribe the subscriber on hidden
     * 
     * @param component
     * @return <tt>this</tt>.
     */
    public SubscriberAttaching whileShowing( JComponent component )
    {
        component.addComponentListener( new ComponentAdapter()
        {

            @Override
            public void componentHidden( ComponentEvent e )
            {
                // Fires on every hide. The component listener stays registered, and showing the
                // component again does not resubscribe anything.
                SubscriberAttaching.this.unsubscribe();
            }
        } );

        return this;
    }

    /**
     * registers the stable subscriber for getting stopped once the controller is stopped
     * 
     * @param notifier
     *            the notifier that stops the subscriber
     * @return this
     */
    public SubscriberAttaching andStopWith( StopNotifier notifier )
    {
        // Only the target is handed over; followers linked through chainWith are not stopped by
        // the notifier.
        notifier.add( this.target );

        return this;
    }
    
    /**
     * registers a helper subscriber for stopping along with your subscriber.
     * 
     * @param other
     * @return new connector
     */
    public SubscriberAttaching chainWith(SubscriberAttaching other)
    {
        // Returns a new attaching and leaves this one without a follower. Unsubscribing the result
        // stops the target, then other, then other's own followers.
        SubscriberAttaching result=new SubscriberAttaching( this.target, this.bus );
        result.follower=Optional.of( other );
        return result;
    }
}
