/*
 * Extends the negative-runtime check with a fixed upper limit, warning with the listener and news
 * when one delivery takes longer than the configured milliseconds.
 */
package com.pririto.base.eventbus.internal.supervisor;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;

/**
 * Issues a warning, if news processing takes longer than some specified time.
 */
public class ThresholdSupervisor
    extends AnomalyReporter
{
    private final long maximumProcessingMilliseconds;

    public ThresholdSupervisor(long maximumProcessingTimeInMilliseconds)
    {
        super();
        this.maximumProcessingMilliseconds= maximumProcessingTimeInMilliseconds;
    }

    @Override
    protected void tookTimeOf(long milliseconds, NewsReceiver<? extends News> listener, News event)
    {
        super.tookTimeOf(milliseconds, listener, event);
        // The comparison is strict. With a limit of 100, a delay of 100 gives no warning and 101
        // does; the negative check in the superclass runs first.
        if(maximumProcessingMilliseconds < milliseconds)
        {
            getLogger().warn("The eventbus news listener " + listener + " took " + milliseconds + "ms, too long to process the news " + event);
        }
    }

}
