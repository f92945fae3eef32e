package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.types.generic.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * Default Input Layout Helper.
 * 
 */
public final class DefaultInputLayoutHelper {
    
    private DefaultInputLayoutHelper() {
        // static
    }
    
    /**
     * Creates a StringGridBagLayout panel and adds an (suitable) input widget.
     * 
     * @param factory
     *            Factory to create inputs
     * @param values
     *            Values to create inputs from
     * @return new panel with grid bag layout
     */
    public static JPanel buildGridLayoutFor(final InputFactory factory, final Value... values) {
        // The parameter order is reversed compared with the Iterable overload: factory first, then
        // the values.
        return buildGridLayoutFor(Arrays.asList(values), factory);
    }
    
    /**
     * Creates a StringGridBagLayout panel and adds an (suitable) input widget.
     * 
     * @param values
     *            Values to create inputs from
     * @param factory
     *            Factory to create inputs
     * @return new panel with grid bag layout
     */
    public static JPanel buildGridLayoutFor(final Iterable<Value> values, final InputFactory factory) {
        // Always builds a StringGridBagLayout panel with its matching strategy, whatever factory
        // is given.
        return LayoutHelper.buildGridLayoutFor(createDefaultInputsFor(values, factory));
    }
    
    /**
     * Create default inputs for the given {@link Value} instances using the given {@link InputFactory}.
     * 
     * @param values
     *            Values to create default inputs from
     * @param factory
     *            Factory to create the default inputs
     * @return Created default inputs
     */
    public static Iterable<Input> createDefaultInputsFor(final Iterable<Value> values, final InputFactory factory) {
        // Inputs are collected eagerly into a list. The result can be iterated more than once,
        // keeps the order of the values, and is empty when no values are given.
        final List<Input> inputs = new ArrayList<Input>();
        for (final Value value : values) {
            inputs.add(value.createNaturalInput(factory));
        }
        return inputs;
    }
    
    /**
     * Adds an (suitable) input widget to an existing panel.
     * 
     * @param panel
     *            Parent panel
     * @param layoutStrategy
     *            LayoutStrategy
     * @param factory
     *            Factory to create the default inputs
     * @param values
     *            Values to create inputs from
     * @return parent panel
     */
    public static JPanel addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy, final InputFactory factory, final Value... values) {
        // Arrays.asList wraps the varargs array without copying. Argument order is again swapped
        // compared with the Iterable overload.
        return addToPanel(panel, layoutStrategy, Arrays.asList(values), factory);
    }
    
    /**
     * Adds an (suitable) input widget to an existing panel.
     * 
     * @param panel
     *            Parent panel
     * @param layoutStrategy
     *            LayoutStrategy
     * @param values
     *            Values to create inputs from
     * @param factory
     *            Factory to create the default inputs
     * @return parent panel
     */
    public static JPanel addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy, final Iterable<Value> values, final InputFactory factory) {
        // Every input is created before any is added. If creating one throws, the panel is left
        // untouched.
        return LayoutHelper.addToPanel(panel, layoutStrategy, createDefaultInputsFor(values, factory));
    }
    
}
