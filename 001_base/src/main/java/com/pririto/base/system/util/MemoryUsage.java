package com.pririto.base.system.util;

/**
 * Return information about simple RAM occupation on the system.<br>
 * If you want more detail use tailored solutions.
 */
public final class MemoryUsage {

    private MemoryUsage() {
    }

    /**
     * Returns information about the currently used memory.
     * <p>
     * Note: This is only calculated at the moment of an invocation. But as I
     * said: be aware this is no real-time information. Means you cannot assume
     * the memory allocation of the system (or the garbage collector is not)
     * blocked during your access.<br>
     * I encourage you to call this in a certain interval and hold the results in
     * a buffer if you bring it on your UI.
     * </p>
     * 
     * @return A new information
     */
    public static synchronized MemoryInformation getCurrent() {
        // Both values are read once, when the information is created, and never update afterwards.
        // Call again for fresh figures.
        return new MemoryUsageInformation(Runtime.getRuntime().totalMemory(), Runtime.getRuntime().freeMemory());
    }

    /**
     * Internal memory usage information class..
     */
    private static class MemoryUsageInformation implements MemoryInformation {
        /**
         * Raw byte counts fixed at creation; the Megabyte fields below are derived from them
         * lazily.
         */
        private final long total;
        private final long free;
        private Megabyte   totalMegabyte;
        private Megabyte   freeMegabyte;
        private Megabyte   usedMegabyte;

        public MemoryUsageInformation(final long total, final long free) {
            this.total = total;
            this.free = free;
        }

        @Override
        public synchronized Megabyte getFreeMemory() {
            // Creation is synchronized, so each getter returns the same instance on every call.
            if (null == this.freeMegabyte) {
                this.freeMegabyte = Megabyte.fromBytes(this.free);
            }

            return this.freeMegabyte;
        }

        @Override
        public synchronized Megabyte getTotalMemory() {
            if (null == this.totalMegabyte) {
                this.totalMegabyte = Megabyte.fromBytes(this.total);
            }

            return this.totalMegabyte;
        }

        @Override
        public synchronized Megabyte getUsedMemory() {
            if (null == this.usedMegabyte) {
                // Example: 256 MB total and 100 MB free give 156 MB used.
                this.usedMegabyte = Megabyte.fromBytes(this.total - this.free);
            }

            return this.usedMegabyte;
        }

    }
}
