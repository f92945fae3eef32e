package com.pririto.base.general;

/**
 * Wird über neue Ticks informiert, inklusive Überlauf.<br>
 */
public interface TickListener {

    /**
     * Both callbacks run on the ticking thread while the counter holds its lock.
     */
    public void newTick(TickCounter tickCounter);

    public void newOverflow(TickCounter tickCounter);

}
