/*
 * Fluent builder that wraps a set of values and creates one input per value, in iteration order,
 * each time using is called. It then lets LayoutHelper build a new JPanel from the given
 * specification and add the inputs.
 */
package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.Value;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Single access point for basic use cases regarding instantiating a layout of input fields for a set of values.
 */
public class BuildLayoutFor {
	private final Iterable<Value> values;
	private InputCreator inputFactory;
	
	public BuildLayoutFor(Iterable<Value> values) {
		this.values=values;
		
		// The default asks each value for its natural input, with a new desktop factory on every
		// call.
		inputFactory = new InputCreator() {
			@Override
			public Input createFor(Value value) {
				return value.createNaturalInput(new InputFactory.DesktopInputFactory()); 
			}
		};
	}
	
	public static BuildLayoutFor values(Iterable<Value>values) {
		return new BuildLayoutFor(values);
	}
	
	/**
	 * Returns this for chaining, and replaces the creator for later calls to using.
	 */
	public BuildLayoutFor withInputsFrom(InputCreator newInputFactory) {
		this.inputFactory = newInputFactory;
		return this;
	}
	
	public JPanel using(LayoutSpecification strategy) {
		List<Input>inputs = new ArrayList<Input>();
		for (Value value : values) {
			inputs.add(inputFactory.createFor(value));
		}
		return LayoutHelper.buildPanelFor(strategy, inputs);
	}
}
