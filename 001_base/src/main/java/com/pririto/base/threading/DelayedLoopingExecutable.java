/*
 * Gives the looping executable a replaceable Delay, so each iteration pauses before and after its
 * body. The name-only constructor uses a YieldDelay.
 */
package com.pririto.base.threading;

import com.pririto.base.threading.delay.Delay;
import com.pririto.base.threading.delay.YieldDelay;

public abstract class DelayedLoopingExecutable extends LoopingExecutable
{
	/**
	 * Not final so setDelay can replace it; later leading and trailing calls use whichever
	 * instance the field then holds.
	 */
	private Delay delay;
	
	public DelayedLoopingExecutable(String name)
	{
		this(name, new YieldDelay());
	}

	public DelayedLoopingExecutable(String name, Delay delay)
	{
		super(name);
		this.delay = delay;
	}

	public DelayedLoopingExecutable(String name, boolean isBackgroundActivity,
		Delay delay)
	{
		super(name, isBackgroundActivity);
		this.delay = delay;
	}

	public void setDelay(Delay delay)
	{
		this.delay = delay;
	}
	
	@Override
	protected void performLeadingDelay() throws Exception
	{
		// LoopingExecutable calls this once per iteration, before it checks the stop flag again.
		delay.performLeading();
	}
	
	@Override
	protected void performTrailingDelay() throws Exception
	{
		delay.performTrailing();
	}
}
