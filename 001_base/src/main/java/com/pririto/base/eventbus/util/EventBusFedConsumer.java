package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.consumer.Processor;

import java.util.function.Consumer;

/**
 * The sole job of this class is to feed events coming from a single event-bus
 * to a processing sub system that processes them in order of appearance
 * (with respect to involved threads, of course).
 */
public class EventBusFedConsumer< BIT extends News >
    extends LoggedObject
    implements LifeCycle
{
    /** gets the elements to process */
    private final Processor< BIT > pending;
    
    /** type-bound access to the event bus */
    private final Subscriber< BIT > receiver;
    
    /** process next pending element */
    private final Consumer< BIT > processor;
    
    public EventBusFedConsumer(
        Class< BIT > processedType,
        Consumer< BIT > processor,
        String typeDenotation,
        String consumerThreadName )
    {
        this.processor= processor;
        
        // Bus deliveries only append to pending; the actual processing is left to the processor
        // built below.
        this.receiver= new Subscriber<>( processedType, news -> schedule( news ) );

        this.pending= new Processor<>( typeDenotation, consumerThreadName, bit -> process( bit ) );
    }

    protected void process(BIT next)
    {
        this.processor.accept( next );
    }

    /** Schedules the specified element for custom processing */
    protected void schedule( BIT newlyProduced )
    {
        this.pending.append( newlyProduced );
    }
    
    /**
     * Started before subscribing, so news arriving right after subscription meets a running queue
     * and a started receiver, and triggers no not-started warning.
     */
    public void startOn( EventBus bus )
    {
        this.start();
        this.attachTo( bus );
    }
    
    public void attachTo( EventBus bus )
    {
        this.receiver.subscribeTo( bus );
    }
    
    @Override
    public void start()
    {
        this.pending.start();
        this.receiver.start();
    }

    @Override
    public void stop()
    {
        // Reverse order of start: the receiver leaves the bus first, so no news is appended to an
        // already stopped queue.
        this.receiver.stop();
        this.pending.stop();
    }
}
