/*
 * Chains string transformations, passing each one's output to the next in constructor order. The
 * chain is itself a transformation, so chains can be nested.
 */
package com.pririto.base.text.transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringTransformer implements StringTransformation
{
	private final List<StringTransformation> transformations = new ArrayList<StringTransformation>();

	public StringTransformer(StringTransformation... transformations)
	{
		Collections.addAll(this.transformations, transformations);
	}

	@Override
	public String transform(String string)
	{
		// With no transformations the input comes back unchanged, null included.
		String result = string;
		for ( StringTransformation element : transformations )
		{
			result = element.transform(result);
		}
		return result;
	}
}
