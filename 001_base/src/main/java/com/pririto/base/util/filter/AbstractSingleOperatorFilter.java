package com.pririto.base.util.filter;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.util.EqualsBuilder;

/**
 * {@code AbstractSingleOperatorFilter} is the base for filters applying an operator to one filter.
 * <p>
 * 
 * @param <E> the element type of the filter
 */
public abstract class AbstractSingleOperatorFilter<E> 
extends AbstractReadableFilter<E> {

    private final ReadableFilter<E> one;
    
    /**
     * @param filter the filter the operator is applied to
     */
    protected AbstractSingleOperatorFilter(final ReadableFilter<E> filter) {
        // Not checked for null; getDenotation calls it.
        this.one = filter;
    }


    @Override
    public <V> V acceptVisitor(FilterVisitor<V> visitor) {
        // Selects visit(AbstractSingleOperatorFilter) for every subclass; without it the catch-all
        // visit would be chosen.
        return visitor.visit(this);
    }
    
    /**
     * @return the first ReadableFilter
     */
    public ReadableFilter<E> getOne() {
        return one;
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
        // The wrapped filter and the runtime class alone decide equality.
        return new SingleElementIterable<Object>(this.one);
    }
    
    /**
     * @return the translation key to generate I18N texts for the operator
     */
    public abstract I18NKey getOperatorDenotation();
    
    @Override
    public I18NResolvable getDenotation() {
        return new I18NText(getOperatorDenotation(), one.getDenotation());
    }
}
