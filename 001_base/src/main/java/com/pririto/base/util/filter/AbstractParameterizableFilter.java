package com.pririto.base.util.filter;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.util.EqualsBuilder;

/**
 * {@code AbstractParameterizableFilter} is the base for filters depending on a parameter.
 * <p>
 * 
 * @param <E> the elements this filter condition works with
 * @param <P> the type of the parameter
 */
public abstract class AbstractParameterizableFilter<E, P> extends AbstractReadableFilter<E> {
    
    private final P parameter;

    /**
     * @param parameter the parameter of the filter condition
     */
    protected AbstractParameterizableFilter(final P parameter) {
        this.parameter = parameter;
    }

    @Override
    public <V> V acceptVisitor(FilterVisitor<V> visitor) {
        // Selects visit(AbstractParameterizableFilter) for every subclass instead of the catch-all
        // visit.
        return visitor.visit(this);
    }
    
    /**
     * @return the parameter this filter removes all non fitting elements with
     */
    public P getParameter() {
        return this.parameter;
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
        // Only the parameter and the runtime class decide equality, so two instances of the same
        // subclass with equal parameters are equal and hash alike.
        return new SingleElementIterable<Object>(this.parameter);
    }
    
    /**
     * @return the translation key to generate I18N texts for the filter
     */
    public abstract I18NKey getDenotationKey();
    
    @Override
    public I18NResolvable getDenotation() {
        // The parameter itself is passed to the text, not a denotation of it.
        return new I18NText(getDenotationKey(), getParameter());
    }
}
