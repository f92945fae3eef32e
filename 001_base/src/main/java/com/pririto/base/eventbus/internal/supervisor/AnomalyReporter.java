/*
 * Times each delivery with a DelayMeasurer created in deliveryStarted and stopped in
 * deliveryStopped, then hands the measured delay to tookTimeOf. tookTimeOf warns when that delay
 * is negative, and subclasses override it to add further checks. The one measurer field is
 * overwritten on every start, so each start must be followed by its matching stop before the next
 * start.
 */
package com.pririto.base.eventbus.internal.supervisor;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.eventbus.internal.DeliverySupervisor;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.timing.DelayMeasurer;
import com.pririto.base.util.Parameter;

/**
 * Measures the processing time of notified listeners and issues a warning on negative runtimes
 *
 */
public class AnomalyReporter
    extends LoggedObject
    implements DeliverySupervisor
{

    private DelayMeasurer processingTime;

    public AnomalyReporter()
    {
        this.processingTime= null;
    }

    @Override
    public void deliveryStarted(NewsReceiver<? extends News> listener, News event)
    {
        this.processingTime= new DelayMeasurer();
    }

    @Override
    public void deliveryStopped(NewsReceiver<? extends News> listener, News event)
    {
        // A stop without any prior start finds no measurer and is ignored.
        if(null == processingTime)
        {
            return;
        }
        processingTime.stop();

        // Passes the millisecond delay reported by the measurer; ThresholdSupervisor compares this
        // same value against its millisecond limit.
        tookTimeOf(processingTime.getMillisecondDelay(), listener, event);
    }

    protected void tookTimeOf(long nanoSeconds, NewsReceiver<? extends News> listener, News event)
    {
        Parameter.arePresent(listener, event);
        if(nanoSeconds < 0)
        {
            getLogger().warn("Got a negative runtime for event notification. Time anomaly!");
        }
    }
}
