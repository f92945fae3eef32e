package com.pririto.base.general;

import com.pririto.base.listener.ListListenerHandler;
import com.pririto.base.maths.Percent;
import com.pririto.base.threading.ThreadMutex;

/**
 * Zähler, der von einem Startwert (normalerweise Null) aus weiterzählt, bis ein Maximalwert erreicht ist. Dann erfolgt
 * ein Zurücksetzen auf den Startwert. Bei jedem Zurücksetzen erfolgt eine Statusmeldung an die registrierten
 * Listener.<br>
 */
public class TickCounter {

    /**
     * Counting reaches this value and wraps back to 0 in the same tick.
     */
    private final int maximalTicks;

    private int currentTicks;

    private final ListListenerHandler<TickListener> tickListeners;

    private final ThreadMutex tickLock;

    /**
     * Erzeugt einen TickCounter, der von Null bis zur angegebenen Zahl zählt
     * 
     * @param maximalTicks
     *            Zahl, bis zu der gezählt werden soll
     */
    public TickCounter(int maximalTicks) {
        super();
        this.maximalTicks = maximalTicks;
        this.tickListeners = new ListListenerHandler<>();
        this.currentTicks = 0;
        this.tickLock = new ThreadMutex();
    }

    /**
     * Erzeugt einen TickCounter, der von einer beliebigen Zahl zählt
     * 
     * @param maximalTicks
     *            Zahl, bis zu der gezählt werden soll.
     * @param startTick
     *            Zahl, von der aus gezählt werden soll.
     */
    public TickCounter(int maximalTicks, int startTick) {
        this(maximalTicks);
        // A start at or above maximalTicks overflows on the first tick.
        this.currentTicks = startTick;
    }

    /**
     * Erhöht den Tick-Stand um eins. Es erfolgt ein Rücksetzen bei Erreichen der Maximalzahl und eine Meldung an die
     * Listener.
     * 
     * @return <code>true</code>, falls ein Rücksetzen nötig war, sonst <code>false</code>.
     */
    public boolean addTick() {
        // Listeners are called while the lock is held, so they run before any other thread can
        // tick.
        synchronized (tickLock) {
            this.currentTicks++;

            // The reset happens before listeners run, so on an overflow tick newTick already sees
            // 0.
            final boolean isOverflown = handleOverflow();
            notifyListenersOfTick();
            if (isOverflown) {
                // The overflow notice always follows the tick notice for the same tick.
                notifyListenersOfOverflow();
            }

            return isOverflown;
        }
    }

    /**
     * Überprüft, ob ein Überlauf des Tick-Standes vorliegt. Falls die Zahl die Maximalzahl erreicht hat, wird auf den
     * Startwert zurückgesetzt.
     * 
     * @return <code>true</code>, falls ein Überlauf vorliegt, sonst <code>false</code>.
     */
    protected boolean handleOverflow() {
        boolean result = false;
        // Example with maximalTicks 3 from 0: ticks give 1, 2, then 3 resets to 0 and reports
        // true.
        if (this.currentTicks >= this.maximalTicks) {
            // Resets to 0 even when the counter was built with another startTick.
            this.currentTicks = 0;
            result = true;
        }
        return result;
    }

    public int getCurrentTicks() {
        synchronized (tickLock) {
            return this.currentTicks;
        }
    }

    public int getMaximalTicks() {
        return this.maximalTicks;
    }

    /**
     * Meldet einen Listener an, der Statusmeldungen bekommt.
     * 
     * @see TickListener
     * 
     * @param listener
     *            Der anzumeldende Listener.
     */
    public void addListener(TickListener listener) {
        this.tickListeners.addListener(listener);
    }

    protected void notifyListenersOfOverflow() {
        this.tickListeners.notifyListeners(listener -> {

            listener.newOverflow(TickCounter.this);

        });
    }

    protected void notifyListenersOfTick() {
        this.tickListeners.notifyListeners(listener -> {

            listener.newTick(TickCounter.this);

        });
    }

    public void removeListener(TickListener listener) {
        this.tickListeners.removeListener(listener);
    }

    /**
     * Liefert den aktuellen Zählerstand in Prozentwerten des Maximalwerts zurück.
     * 
     * @return Zählerstand in Prozent des Maximalwerts.
     */
    public Percent getTickPercentage() {
        // The count is read under the lock, but the maximum is fixed, so no lock is needed for it.
        return Percent.createFromFactor(getCurrentTicks(), getMaximalTicks());
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getCurrentTicks());
        result.append("/");
        result.append(getMaximalTicks());
        return result.toString();
    }

}
