package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.generic.InputProvider;
import com.pririto.base.input.types.generic.Value;

/**
 * Input Helper.
 * 
 */
public final class InputUtil {
    
    private InputUtil() {
        // static
    }
    
    /**
     * Retrieve the inputs.
     * 
     * @param inputProviders
     *            InputProvider
     * @return Underlying input
     */
    public static Input[] retrieveInputsFrom(final InputProvider... inputProviders) {
        // One slot per provider, in argument order. No arguments yield an empty array, and a null
        // provider element throws NullPointerException.
        final Input[] result = new Input[inputProviders.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = inputProviders[i].getInput();
        }
        
        return result;
    }
    
    /**
     * Create inputs by simply using {@link Value#createNaturalInput(InputFactory)}.
     * 
     * @param factory
     *            Factory to create inputs
     * @param values
     *            Values to create inputs from
     * @return Created inputs
     */
    public static Input[] createDefaultInputsFor(final InputFactory factory, final Value... values) {
        // Same ordering rule: inputs[i] belongs to values[i]. Each input is created through the
        // given factory.
        final Input[] inputs = new Input[values.length];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = values[i].createNaturalInput(factory);
        }
        return inputs;
    }
    
}
