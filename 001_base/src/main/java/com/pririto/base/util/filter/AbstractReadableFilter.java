package com.pririto.base.util.filter;

/**
 * {@code AbstractReadableFilter} is the base for readable filters; by default it accepts
 * all non-null elements.
 * <p>
 * 
 * @param <E> the element type for the filter
 */
public abstract class AbstractReadableFilter<E> implements ReadableFilter<E> {
    
    protected AbstractReadableFilter() {
    }
    
    @Override
    public <V> V acceptVisitor(final FilterVisitor<V> visitor) {
        // Catch-all overload; the abstract subtypes override it to reach their specific visit.
        return visitor.visit(this);
    }
    
    @Override
    public boolean accept(final E element) {
        // Rejects null by default.
        return element != null;
    }
    
    @Override
    public boolean isLimiting() {
        // Subclasses that filter nothing override this to return false.
        return true;
    }
}
