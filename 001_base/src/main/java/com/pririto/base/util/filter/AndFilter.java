package com.pririto.base.util.filter;

import com.pririto.base.i18n.I18NKey;

/**
 * {@code AndFilter} is a dual operation {@link ReadableFilter} that ands the two specified filters
 * with short-circuit evaluation:
 * <pre>element -> one.accept(element) && two.accept(element);</pre>
 * 
 * @param <E> the generic type this filter works for
 */
public class AndFilter<E> extends AbstractDualOperatorFilter<E> {

    /**
     * @param one first filter
     * @param two second filter
     */
    public AndFilter(final ReadableFilter<E> one, final ReadableFilter<E> two) {
        super(one, two);
    }

    @Override
    public boolean accept(E element) {
        // Short-circuit: the second filter is not asked when the first rejects, so its side
        // effects are skipped.
        return this.getOne().accept(element)
            && this.getTwo().accept(element);
    }

    @Override
    public I18NKey getOperatorDenotation() {
        // Builds a new key on every call.
        return new I18NKey("filter.and");
    }
}
