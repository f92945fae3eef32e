package com.pririto.base.eventbus.util;

import com.pririto.base.eventbus.News;

/**
 * Very primitive processor; triggered directly by the eventbus delivering some news.
 * 
 * in opposite to a {@link NewsReceiver}, this processor is only to be intended as a strongly bound
 * succ feeding some element into a processing sub-system that might as well use some
 * intermediate queue for sorting and so on. For example, you could just put it into a {@link Processor}.
 * 
 *
 */
@FunctionalInterface
public interface NewsProcessor<N extends News>
{
    /**
     * @param news the element being given to the next processing unit; after this one received the data, the method must not care about it anymore.
     */
    void process(N news);
}
