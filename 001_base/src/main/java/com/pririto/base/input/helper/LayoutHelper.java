package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import com.pririto.base.layout.GridBagLayoutPanel;

import java.util.Arrays;

import javax.swing.JPanel;

/**
 * Layout Helper.
 * 
 */
public final class LayoutHelper {
    private LayoutHelper() {
        // static
    }
    
    /**
     * Creates a StringGridBagLayout panel and adds input widgets to it.
     * 
     * @param inputs
     *            Inputs to build a layout for
     * @return new panel with grid bag layout
     */
    public static JPanel buildGridLayoutFor(final Iterable<Input> inputs) {
        // Each call builds a fresh GridBagLayoutPanel and a fresh strategy, so nothing is shared
        // between results.
        return addToPanel(new GridBagLayoutPanel(), new StringGridBagLayoutStrategy(), inputs);
    }
    
    /**
     * Creates a StringGridBagLayout panel and adds input widgets to it.
     * 
     * @param inputs
     *            Inputs to build a layout for
     * @return new panel with grid bag layout
     */
    public static JPanel buildGridLayoutFor(final Input... inputs) {
        // Arrays.asList wraps the array without copying, and the inputs are added in argument
        // order.
        return buildGridLayoutFor(Arrays.asList(inputs));
    }
    
    /**
     * Creates a panel according to the given layout strategy and adds input widgets to it.
     * 
     * @param layoutSpecification
     *            Describes how to create the panel and to arrange inputs
     * @param inputs
     *            Inputs to build a panel for
     * @return new panel according to the given specification
     */
    public static JPanel buildPanelFor(final LayoutSpecification layoutSpecification, final Iterable<Input> inputs) {
        // The specification's layout manager becomes the panel's layout. Its strategy then places
        // the inputs, so both must belong together.
        final JPanel result = new JPanel(layoutSpecification.getLayoutManager());
        return addToPanel(result, layoutSpecification.getStrategy(), inputs);
    }
    
    /**
     * Creates a panel according to the given layout strategy and adds input widgets to it.
     * 
     * @param layoutSpecification
     *            Describes how to create the panel and to arrange inputs
     * @param inputs
     *            Inputs to build a panel for
     * @return new panel according to the given specification
     */
    public static JPanel buildPanelFor(final LayoutSpecification layoutSpecification, final Input... inputs) {
        // Varargs variant of the specification-based build. It uses the same manager and strategy
        // pairing.
        final JPanel result = new JPanel(layoutSpecification.getLayoutManager());
        return addToPanel(result, layoutSpecification.getStrategy(), inputs);
    }
    
    /**
     * Adds an (suitable) input widget to an existing panel.
     * 
     * @param panel
     *            Parent panel
     * @param layoutStrategy
     *            LayoutStrategy
     * @param inputs
     *            Inputs to add
     * @return parent panel
     */
    public static JPanel addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy, final Input... inputs) {
        return addToPanel(panel, layoutStrategy, Arrays.asList(inputs));
    }
    
    /**
     * Adds an (suitable) input widget to an existing panel.
     * 
     * @param panel
     *            Parent panel
     * @param layoutStrategy
     *            LayoutStrategy
     * @param inputs
     *            Inputs to add
     * @return parent panel
     */
    public static JPanel addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy, final Iterable<Input> inputs) {
        // Inputs are added in iteration order, and each input places its own components using the
        // strategy. No inputs leave the panel unchanged. The same panel is returned for chaining.
        for (final Input input : inputs) {
            input.addToPanel(panel, layoutStrategy);
        }
        return panel;
    }
    
}
