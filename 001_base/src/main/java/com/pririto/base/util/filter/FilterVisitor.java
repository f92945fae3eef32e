package com.pririto.base.util.filter;

/**
 * {@code FilterVisitor} for using the visitor pattern on a {@link ReadableFilter}.
 * Visits the abstract filter categories.
 * <p>
 * 
 * @param <V> the result type of the visits
 */
public interface FilterVisitor<V> {

    /**
     * Standard catch all visit for filters that do not fit in one of the other categories.
     * 
     * @param <E> the element type of the {@code ReadableFilter}
     * @param visited_filter the filter that is being visited 
     * @return any object to get back in the visitor
     */
    <E> V visit(final AbstractReadableFilter<E> visited_filter);
    
    /**
     * Filter that conditionalises one base {@link ReadableFilter}.
     * 
     * @param <E> the element type of the {@code ReadableFilter}
     * @param visited_filter the filter that is being visited 
     * @return any object to get back in the visitor
     */
    <E> V visit(final AbstractSingleOperatorFilter<E> visited_filter);

    /**
     * Filter that conditionalizes two base {@link ReadableFilter}s.
     * 
     * @param <E> the element type of the {@code ReadableFilter}s
     * @param visited_filter the filter that is being visited 
     * @return any object to get back in the visitor
     */
    <E> V visit(final AbstractDualOperatorFilter<E> visited_filter);
    
    /**
     * Filter that executes checks for a specific given parameter.
     * 
     * @param <E> the element type of the {@code ReadableFilter}
     * @param <P> the parameter type the condition verifies
     * @param visited_filter the filter that is being visited 
     * @return any object to get back in the visitor
     */
    <E, P> V visit(final AbstractParameterizableFilter<E, P> visited_filter);
}
