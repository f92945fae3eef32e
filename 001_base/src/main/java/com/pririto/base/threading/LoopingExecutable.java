/*
 * Runs a before-step, then repeats leading delay, loop body and trailing delay until a stop is
 * requested, then runs an after-step. Every hook except the body does nothing by default.
 */
package com.pririto.base.threading;

public abstract class LoopingExecutable extends Executable
{
	public LoopingExecutable(final String name)
	{
		super(name);
	}

	public LoopingExecutable(final String name,
		final boolean isBackgroundActivity)
	{
		super(name, isBackgroundActivity);
	}

	@Override
	protected final void execute() throws Exception
	{
		executeBeforeLoop();
		while (!isStopRequested())
		{
			performLeadingDelay();
			// Checked again after the leading delay, so a stop requested during the pause skips
			// the body and the trailing delay.
			if(!isStopRequested())
			{
				executeWithinLoop();
				performTrailingDelay();
			}
		}
		// Not reached if a hook throws, because the exception leaves execute.
		executeAfterLoop();
	}

	protected void executeBeforeLoop() throws Exception
	{}

	protected void executeAfterLoop() throws Exception
	{}
	
	protected void performLeadingDelay() throws Exception
	{}
	
	protected void performTrailingDelay() throws Exception
	{}
	
	protected abstract void executeWithinLoop() throws Exception;
}
