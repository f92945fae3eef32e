package com.pririto.base.eventbus.internal.supervisor;

import com.pririto.base.eventbus.News;
import com.pririto.base.eventbus.NewsReceiver;
import com.pririto.base.eventbus.internal.DeliverySupervisor;
import com.pririto.base.logging.LoggedObject;

/**
 * Pseudo-DeliverySupervisor that does absolute nothing.
 * 
 * <p>
 * It is used as default supervisor, if none is specified explicitly. The advantage lies in
 * omitting null-checks. The disadvantage probably lies in a tiny bit of performance
 * loss due to of-course-meaningless method calls.
 * </p>
 * 
 */
public final class NoDeliverySupervision
    extends LoggedObject
    implements DeliverySupervisor
{
    /** the only instance of this type */
    public static final NoDeliverySupervision instance= new NoDeliverySupervision();

    /**
     * Both callbacks are deliberately empty, so delivery code can call the supervisor
     * unconditionally without checking for null.
     */
    @Override
    public void deliveryStarted(NewsReceiver<? extends News> listener, News event)
    {
    }

    @Override
    public void deliveryStopped(NewsReceiver<? extends News> listener, News event)
    {
    }
}
