/*
 * Goes through the given receivers and calls stop() on each one that also implements LifeCycle;
 * receivers of any other type are left untouched.
 */
package com.pririto.base.eventbus.stopper;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.eventbus.internal.ThreadedEventBus;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;

/**
 * Stops all registered {@link LifeCycle} listeners of type {@link NewsReceiver}.
 */
public class StopLifecycledReceivers
    extends LoggedObject
    implements ThreadedEventBus.StopProcedure
{
    @Override
    public void stopWith(Iterable<NewsReceiver<? extends News>> registeredListeners)
    {
        for(NewsReceiver<? extends News> each : registeredListeners)
        {
            // The type is checked at run time. An exception thrown by one stop() ends the loop, so
            // later receivers are not stopped.
            if(each instanceof LifeCycle)
            {
                getLogger().debug("Stopping lifecycled listener " + each);
                ((LifeCycle)each).stop();
            }
        }
    }
}
