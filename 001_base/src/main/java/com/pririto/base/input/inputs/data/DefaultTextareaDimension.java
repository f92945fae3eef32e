/*
 * Textarea dimension built from the constant 4 and a width that defaults to 40.
 */
package com.pririto.base.input.inputs.data;

public class DefaultTextareaDimension extends GenericTextareaDimension {

    public DefaultTextareaDimension() {
        this( 40);
    }

    public DefaultTextareaDimension(int width) {
        super( 4, width);
    }
}
