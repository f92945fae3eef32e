package com.pririto.base.util.filter;

import com.pririto.base.i18n.I18NKey;

/**
 * An implementation based filter which ors two filter with short-circuit evaluation as in:
 * <pre>element -> one.accept(element) || two.accept(element);</pre>
 * 
 * @param <E> the element the implementations filter works for
 */
public class OrFilter<E> extends AbstractDualOperatorFilter<E> {

    /**
     * @param one the first filter
     * @param two the second filter
     */
    public OrFilter(ReadableFilter<E> one, ReadableFilter<E> two) {
        super(one, two);
    }

    @Override
    public boolean accept(E element) {
        // Short-circuit: the second filter is asked only when the first rejects.
        return this.getOne().accept(element)
            || this.getTwo().accept(element);
    }

    @Override
    public I18NKey getOperatorDenotation() {
        // Builds a new key on every call.
        return new I18NKey("filter.or");
    }
}
