package com.pririto.base.util.filter;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code AbstractDualOperatorFilter} is the base for filters combining two filters with an operator.
 * <p>
 * 
 * @param <E> the element type of the filters
 */
public abstract class AbstractDualOperatorFilter<E> 
extends AbstractReadableFilter<E> {

    private final ReadableFilter<E> one;
    private final ReadableFilter<E> two;
    
    /**
     * @param first the first filter
     * @param second the second filter
     */
    protected AbstractDualOperatorFilter(final ReadableFilter<E> first,
            final ReadableFilter<E> second) {
        // Neither filter is checked for null; getDenotation calls both.
        this.one = first;
        this.two = second;
    }

    @Override
    public <V> V acceptVisitor(FilterVisitor<V> visitor) {
        // Overload resolution on this static type picks visit(AbstractDualOperatorFilter); without
        // this override subclasses would reach the catch-all visit.
        return visitor.visit(this);
    }
    
    /**
     * @return the first ReadableFilter
     */
    public ReadableFilter<E> getOne() {
        return this.one;
    }

    /**
     * @return the second ReadableFilter
     */
    public ReadableFilter<E> getTwo() {
        return this.two;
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
        // Order matters: AndFilter(a, b) and AndFilter(b, a) are not equal. An AndFilter and an
        // OrFilter with the same operands also differ, because isEqual checks the runtime class.
        List<Object> result = new ArrayList<Object>();
        result.add(this.one);
        result.add(this.two);
        return result;
    }

    /**
     * @return the translation key to generate I18N texts for the operator
     */
    public abstract I18NKey getOperatorDenotation();
    
    @Override
    public I18NResolvable getDenotation() {
        // The key receives the operand denotations in order: first, then second.
        return new I18NText(getOperatorDenotation(), this.one.getDenotation(), this.two.getDenotation());
    }
}
