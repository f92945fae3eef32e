package com.pririto.base.util.filter;

import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.util.EqualsBuilder;

/**
 * A filter that can describe itself and accept visitors.
 *
 * @param <ELEMENT> the generic element
 */
public interface ReadableFilter<ELEMENT> extends FilterArray.ArrayFilter<ELEMENT>, EqualsBuilder.EqualComparable {

    /**
     * @return denotation of filter
     */
    I18NResolvable getDenotation();

    /**
     * @param <V> the visitor return type
     * @param visitor the visitor
     * @return the visited result
     */
    <V> V acceptVisitor(FilterVisitor<V> visitor);

    /**
     * @return {@code true} if this condition filters
     */
    boolean isLimiting();
}
