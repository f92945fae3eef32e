/*
 * Adapts a Runnable to an Executable by running it once on the executable's own thread.
 */
package com.pririto.base.threading;

public class RunnableExecutable extends Executable
{
	private final Runnable target;

	public RunnableExecutable(final String name, final Runnable target)
	{
		super(name);
		this.target = target;
	}

	@Override
	protected void execute() throws Exception
	{
		// A missing target fails inside the thread and reaches uncaughtException, not at
		// construction.
		if (null == target)
		{
			throw new NullPointerException("No execution target provided (was null).");
		}
		target.run();
	}
}
