package com.pririto.base.datatypes;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generic cache with maximum number of fixed elements.
 *
 *
 * @param <K> type of keys used in this cache
 * @param <V> type of values used in this cache
 */
public abstract class MaximumSizedCache<K, V>
extends Cache<K,V> {

    private static final long serialVersionUID = -7894604149625340579L;

    /**
     * the maximum size for this cache.
     */
    private final int maximumSize;

    /**
     * Constructor.
     * 
     * @param maximumSize the maximum number of entries this cache may have
     */
    public MaximumSizedCache(final int maximumSize) {
        // LinkedHashMap keeps insertion order, so eviction removes the oldest inserted keys first.
        // Putting an existing key again does not move it.
        super(new LinkedHashMap<K, V>());

        this.maximumSize = maximumSize;
    }

    @Override
    public void addInstanceFor(final K key, final V value) {

        // This locks the same map as the superclass. The monitor is reentrant, so the nested lock
        // in super.addInstanceFor does not block.
        synchronized (cache()) {
            super.addInstanceFor(key, value);
            ensureMaximumSize();
        }

    }






    @Override
    public void fillCache(final Map<K, V> map) {

        synchronized (cache()) {

        	super.fillCache(map);
        	ensureMaximumSize();

        }

    }





	/**
	 * Makes sure, that there are no more than {@link #maximumSize} elements
	 * within the cache.
	 * 
	 */
	private void ensureMaximumSize() {
		
	    // For example, with a maximum of 3 and 5 entries after a fillCache, the 2 oldest are
	    // removed. A maximum of 0 or less empties the cache after every add.
	    final int moreThanAllowed = cache().size() - maximumSize;

	    if (0 < moreThanAllowed) {

	        shortenBy(moreThanAllowed);

	    }
		
	}

	
	
	
	/**
	 * Shortens the cached number of values by at most as many entries as passed
	 * in ({@code amount}). It does this from the beginning of the entryset
	 * collection.
	 * <p>
	 * If {@code amount} is {@code 0} or negative, nothing is removed.
	 * <p>
	 * Note that you might remove vital cached data, so use this method very
	 * carefully.
	 * 
	 * @param amount
	 *            the maximum number of values to be removed from the cache
	 */
	private void shortenBy(final int amount) {
		
	    final Iterator<Map.Entry<K, V>> iterator = cache().entrySet().iterator();
	    
	    // hasNext bounds the loop, so an amount larger than the size removes everything without
	    // failing.
	    for (int counter = amount; 0 < counter && iterator.hasNext(); counter--) {
	        
	        iterator.next();
	        iterator.remove();
	        
	    }
		
	}

}
