package com.pririto.base.util.filter;

import com.pririto.base.i18n.I18NKey;

/**
 * An implementation based filter which does the reverse of a filter.
 * 
 * @param <E> the element the implementations filter works for
 */
public class NotFilter<E> extends AbstractSingleOperatorFilter<E> {

    /**
     * @param filter the filter to reverse
     */
    public NotFilter(final ReadableFilter<E> filter) {
        super(filter);
    }

    @Override
    public boolean accept(E element) {
        // Inverts every result, null included: wrapping a filter that rejects null, such as a
        // NotNullFilter, makes null accepted.
        return !this.getOne().accept(element);
    }

    @Override
    public I18NKey getOperatorDenotation() {
        // Builds a new key on every call.
        return new I18NKey("filter.not");
    }
}
