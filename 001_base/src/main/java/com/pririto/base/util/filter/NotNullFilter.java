package com.pririto.base.util.filter;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.util.EqualsBuilder;

/**
 * A filter that only allows non-{@code null} values.
 * 
 * <p>
 * 
 * @param <ELEMENT> the object type
 */
public class NotNullFilter<ELEMENT> extends AbstractReadableFilter<ELEMENT> {

    private final I18NResolvable denotation;

    /**
     * @param denotation the denotation of this filter
     */
    public NotNullFilter(I18NResolvable denotation) {
        super();
        // Not checked for null; toString dereferences it.
        this.denotation = denotation;
    }

    @Override
    public I18NResolvable getDenotation() {
        return this.denotation;
    }

    @Override
    public boolean isLimiting() {
        // Reports true because null elements are rejected.
        return true;
    }

    @Override
    public <V> V acceptVisitor(FilterVisitor<V> visitor) {
        // Resolves to the catch-all visit(AbstractReadableFilter).
        return visitor.visit(this);
    }

    @Override
    public boolean accept(ELEMENT to_check) {
        return to_check != null;
    }
    
    @Override
    public String toString() {
        return getDenotation().resolvedText();
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.isEqual(this, obj);
    }

    @Override
    public int hashCode() {
        return EqualsBuilder.hashCodeFor(this);
    }

    @Override
    public Iterable<Object> getValuesToCompare() {
        // No values, so any two NotNullFilters are equal whatever their denotation, and all of
        // them hash to 1.
        return new EmptyIterable<Object>();
    }
}
