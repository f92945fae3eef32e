package com.pririto.base.system.util;

/**
 * Gives detailed information about the memory usage of your system.
 */
public interface MemoryInformation {

    /**
     * Returns the total memory amount (free plus used) of the currently used
     * system.
     * 
     * @return How much we have totally.
     */
    Megabyte getTotalMemory();

    /**
     * Returns the currently occupied memory in use of the application. But
     * caution, this is the amount pretended occupied by the application. It may
     * be possible that the garbage collector has further memory available.
     * 
     * @return The currently used amount of memory.
     */
    Megabyte getUsedMemory();

    /**
     * Returns how much of memory the application has currently available. Note:
     * The amount of memory the garbage collector mainly has available is even
     * greater. If more memory is needed the amount will adapt.
     * 
     * @return How much free memory the application can use.
     */
    Megabyte getFreeMemory();
}
