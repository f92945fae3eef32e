package com.pririto.base.datatypes;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.util.EqualsBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 *
 * A generic cache.
 * 
 *
 * @param <K> the type of the key used for cached instances
 * @param <V> the type of the instances
 */
public abstract class Cache<K, V>
extends LoggedObject
implements EqualsBuilder.EqualComparable, Serializable {

	/**
	 * This exception describes a failure while creating an instance of a cache
	 * value.
	 */
	public static class ValueCreationException
	extends RuntimeException {

        private static final long serialVersionUID = -2184726231527037992L;

        /**
	     * Constructor.
	     * 
	     * @param nested the cause of this {@link Exception}
	     */
	    public ValueCreationException(final Throwable nested) {
	        super(nested);
	    }

	    /**
	     * Constructor.
	     * 
	     * @param description a human readable description
	     * @param nested the cause of this {@link Exception}
	     */
	    public ValueCreationException(final String description,
	                                  final Throwable nested) {
	        super(description, nested);
	    }

	    /**
	     * Constructor.
	     * 
	     * @param description a human readable description
	     */
	    public ValueCreationException(final String description) {
	        super(description);
	    }

	}  // end of inner class

    /**
     * Every access below locks on the map itself. A subclass using cache() directly must lock on
     * it too.
     */
    private static final long serialVersionUID = -3714520015315045485L;

    /**
	 * the map containing the data for the cache.
	 */

	private final Map<K, V> cache;




    /**
     * Constructs a new Cache instance with a default {@link HashMap} as data
     * container.
     * 
     */
    public Cache() {
        this(new HashMap<K, V>());
    }





    /**
	 * Constructor. Is only there to initialize the final {@link #cache}.
	 * 
	 * @param initialData the hash map used to store the data.
	 */
	protected Cache(final Map<K, V> initialData) {

		// The given map is used as is, not copied, so the caller must not touch it afterwards.
		cache = initialData;

	}

	@Override
    public Iterable<Object> getValuesToCompare() {

	    // Equality and hash code follow the current map contents, so they change whenever entries
	    // change.
	    return new SingleElementIterable<Object>(getCopyOf());

    }

    @Override
    public boolean equals(final Object obj) {


        return EqualsBuilder.isEqual(this, obj);

    }

    @Override
    public int hashCode() {

        return EqualsBuilder.hashCodeFor(this);

    }




	public boolean isEmpty() {

		synchronized (cache()) {
			
			return cache().isEmpty();
			
		}

	}

	/**
	 * The internal used map of the cache.
	 * 
	 * @return the map used internally to hold the data stored in the cache.
	 */
	protected final Map<K, V> cache() {

		return cache;

	}




	public Map<K, V> getCopyOf() {
	    
	    synchronized (cache()) {
	        
	        // The snapshot is taken under the lock. Later cache changes do not affect it, and
	        // changes to it do not reach the cache.
	        final Map<K, V> copy = new HashMap<K, V>();
	        
	        copy.putAll(cache());
	        
	        return copy;
	        
	    }

	}





	public void addInstanceFor(final K key,
	                           final V  value) {

		synchronized (cache()) {

			// Null values are accepted here, unlike in getInstanceFor.
			cache().put(key, value);

		}

	}

	/**
	 * Puts all entries into the cache which are provided by the given {@link Map}.
	 * 
	 * @param map the map providing the new entries for the cache.
	 */
	
	public void fillCache(final Map<K,V> map) {
	    
	    synchronized (cache()) {
	        
	        cache().putAll(map);
	        
	    }
	    
	}
	
	
	
	




	public V getCachedInstanceFor(final K key)
	throws NoSuchElementException {

		final V result;

		synchronized (cache()) {

			// The check is containsKey, not a null test, so a stored null value is returned rather
			// than rejected.
			if (!hasCachedInstanceFor(key)) {

				throw
				new NoSuchElementException
					("No cached instance found for " + key);

			}

			result = cache().get(key);

		}

		return result;

	}






	public void clearCacheFor(final K key) {

		synchronized (cache()) {

			cache().remove(key);

		}

	}






	public void clearCache() {

		synchronized (cache()) {

			cache().clear();

		}

	}






	public V getInstanceFor(final K key)
	throws ValueCreationException {

		// The lock is held while createInstanceFor runs. Concurrent requests therefore create a
		// value at most once per key, but all other cache calls wait meanwhile.
		synchronized (cache()) {

			// check cache

			if (hasCachedInstanceFor(key)) {

				return getCachedInstanceFor(key);

			}

			// create and cache new instance

			final V result = createInstanceFor(key);

			// Null is refused, so that getInstanceFor never returns null.
			if (null == result) {
			    
			    throw
			    new ValueCreationException
			        ("Will not cache a null value for " + key);
			    
			}
			
			// This goes through the overridable addInstanceFor, so subclass rules such as size
			// limits apply. It may even evict the value just added.
			addInstanceFor(key, result);

			return result;

		}

	}






	/**
	 * Template method to create a new instance to act as cache value.
	 * 
	 * @param key the key requesting the value
	 * @return the newly created instance (must not be null)
	 * @throws ValueCreationException if an error occurs during value creation
	 */
	protected abstract V createInstanceFor(K key)
	throws ValueCreationException;




	public boolean hasCachedInstanceFor(final K key) {

		synchronized (cache()) {

			return cache().containsKey(key);

		}

	}





}
