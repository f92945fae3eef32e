/*
 * Runs a single pass on the executable's thread framed by a Delay: leading pause, subclass work,
 * trailing pause. execute is final, so subclasses supply only the middle step.
 */
package com.pririto.base.threading;

import com.pririto.base.threading.delay.Delay;

public abstract class DelayedExecutable extends Executable
{
	private final Delay delay;

	public DelayedExecutable(final String name, final Delay delay)
	{
		super(name);
		this.delay = delay;
	}

	protected final Delay getDelay()
	{
		return delay;
	}
	
	/**
	 * An exception from executeFunctionality skips the trailing delay and reaches Executable's
	 * exception handling on the thread.
	 */
	@Override
	protected final void execute() throws Exception
	{
		performLeadingDelay();
		executeFunctionality();
		performTrailingDelay();
	}
	
	protected void performLeadingDelay()
	{
		getDelay().performLeading();	
	}
	
	protected void performTrailingDelay()
	{
		getDelay().performTrailing();
	}

	protected abstract void executeFunctionality();
}
