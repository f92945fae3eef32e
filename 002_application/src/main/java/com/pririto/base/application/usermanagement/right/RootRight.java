package com.pririto.base.application.usermanagement.right;

import com.pririto.base.system.Base;

/**
 * The root element of the right tree.
 * 
 */
public class RootRight extends GenericRight {
    public RootRight() {
        // The identifier is always "Root"; the denotation is looked up under the key
        // RootRight.denotation.
        super("Root", Base.getTextContent().getText("RootRight.denotation"));
    }
}
