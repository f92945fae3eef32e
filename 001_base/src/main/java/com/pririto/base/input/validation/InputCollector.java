package com.pririto.base.input.validation;

import com.pririto.base.datatypes.collections.iterable.CollectionIterable;
import com.pririto.base.gui.support.WidgetCollector;
import com.pririto.base.input.inputs.generic.Input;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * A collector facility for input objects in a given container. The elements in
 * the container will be searched for instances of {@link Input}. All found
 * objects will be returned.
 */
public class InputCollector {
    /**
     * Gathers all found objects that are Input objects in a multiple
     * {@link Iterable}.
     * 
     * @param container
     *            the container mustn't be {@code null}.
     * @return an Iterable.
     */
    public Iterable<Input> gatherInputsAsIterable(Container container) {
        // Wraps a fresh list built by this call, so each call sees the current component tree.
        return new CollectionIterable<Input>(gatherInputsAsList(container));
    }

    /**
     * Gathers all found objects that are Input objects in an array.
     * 
     * @param container
     *            the container
     * @return an array.
     */
    public Input[] gatherInputsAsArray(Container container) {
        final List<Input> result = gatherInputsAsList(container);
        // The array is sized exactly, so toArray fills it without allocating another one.
        return result.toArray(new Input[result.size()]);
    }

    /**
     * Gathers all found objects that are Input objects in a multiple
     * {@link List}.
     * 
     * @param container
     *            the container
     * @return a list of found {@link Input} objects.
     */
    protected List<Input> gatherInputsAsList(Container container) {
        // The collector is given the Input filter, so only components implementing Input are
        // returned.
        WidgetCollector collector = new WidgetCollector(ONLY_INPUTS);
        Iterable<Component> inputs = collector.collectFrom(container);
        List<Input> result = new ArrayList<Input>();
        for (Component c : inputs) {
            // This cast cannot fail because ONLY_INPUTS admits only Input instances. The list
            // order follows the collector's iteration order.
            result.add((Input)c);
        }
        return result;
    }

    /**
     * A criteria to filter inputs.
     */
    private static final WidgetCollector.WidgetCriteria ONLY_INPUTS = component -> component instanceof Input;
}
