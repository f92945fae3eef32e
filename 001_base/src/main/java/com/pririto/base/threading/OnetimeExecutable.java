/*
 * Concrete executable whose execute does nothing; subclasses override execute to run work once on
 * the executable's thread.
 */
package com.pririto.base.threading;

public class OnetimeExecutable extends Executable
{
	public OnetimeExecutable(final String name)
	{
		super(name);
	}
	
	public OnetimeExecutable(final String name, final boolean isBackgroundActivity)
	{
		super(name, isBackgroundActivity);
	}

	@Override
	protected void execute() throws Exception
	{
	}
}
