package com.pririto.base.application.progress;

import com.pririto.base.datetime.Time;
import com.pririto.base.i18n.NotI18NYet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is a convenient tool to implement delays that can be visualized by the {@link DelayHandler}. There's the
 * possibility to change the point where the delay is finished and the point where the delay started. Furthermore the
 * time since the delay start is reachable.
 */
public abstract class AbstractDelay implements BoundedRangeModel {

	/**
	 * Every implementor of the {@link ChangeListener} interface that is registered will be informed if content related
	 * changes occur.
	 */
	private final List<ChangeListener> changeListenerList;

	/**
	 * Is fired when the content changed.
	 */
	private final ChangeEvent changeEvent;

	/**
	 * The title for this work item. This allows to distinguish different types of work items.
	 */
	private final String title;

	/**
	 * The description of this work item. This can be used to furnish information about the working process.
	 */
	private final String description;

	/**
	 * Contains the point in time when the work item started.
	 */
	private final long startTime;

	/**
	 * If this field is true the implementor has the possibility to access the estimated remaining time when the
	 * {@link #getEstimatedTimeText()} method is called. False means that it's not possible to implement that method in
	 * a suitable way.
	 */
	private boolean canEstimateTime;

	/**
	 * If this field is set to true the visualizer can show a time block that shows the processing time in general and
	 * possibly the estimated time. Set the value to false and this block won't be shown.
	 */
	private boolean canShowTime;

	/**
	 * This value is true when the implementor will provide textual informations about the process state. Some
	 * progresses do work with steps and want to show the number of the actual step while others are able to indicate
	 * their progress in percentage.
	 */
	private boolean canGiveTextualProgress;

	/**
	 * This flag denotes that the dialog can dispose itself after the work item reached the finished state. Set it to
	 * false if you want to manually dispose the dialog.
	 */
	private boolean canAutoDispose;

	/**
	 * The adjusting flag of this model. It is stored and returned but has no further effect here.
	 */
	private boolean isAdjusting;

	/**
	 * Holds the minimal allowed value for this model. Whenever the value is set to this bound this component has not
	 * progressed at all.
	 */
	private int minimalValue = -1;

	/**
	 * Holds the maximal allowed value for this model. Whenever the value is set to this bound this component is
	 * completed.
	 */
	private int maximalValue = 100;

	/**
	 * Holds the actual value of this component. The range looks like 'minimum <= value <= maximum'.
	 */
	private int actualValue = -1;

	/**
	 * This flag indicates that the work item is finished or not.
	 */
	private boolean isFinished;

	/**
	 * Creates a new instance with initialized values. By default this instance can't give any information about the
	 * estimated time, doesn't show time and gives no textual progress, but disposes itself automatically.
	 * 
	 * @param title
	 *            The title for this work item.
	 * @param description
	 *            A description or identifier for this work item.
	 */
	protected AbstractDelay(final String title, final String description) {
		this(title, description, false, false, false, true);
	}

	/**
	 * Creates a new instance with initialized values.
	 * 
	 * @param canEstimateTime
	 *            True when this instance will provide estimated time informations.
	 * @param canGiveTextualProgress
	 *            True when this instance will provide a textual description of the actual progress state.
	 * @see #canEstimateTime
	 * @see #canGiveTextualProgress
	 */
	protected AbstractDelay(final String title, final String description, final boolean canEstimateTime,
			final boolean canShowTime, final boolean canGiveTextualProgress, final boolean canAutoDispose) {
		super();
		this.changeListenerList = new ArrayList<>();

		this.title = title;
		this.description = description;
		// The start time is taken here, so elapsed and estimated times count from construction,
		// not from when a handler starts showing the delay.
		this.startTime = System.currentTimeMillis();
		// One event instance, with this delay as source, is reused for every notification, so
		// listeners tell delays apart by comparing the source.
		this.changeEvent = new ChangeEvent(this);
		this.canEstimateTime = canEstimateTime;
		this.canShowTime = canShowTime;
		this.canGiveTextualProgress = canGiveTextualProgress;
		this.canAutoDispose = canAutoDispose;
		this.isAdjusting = false;
		this.isFinished = false;
	}

	/**
	 * Gives some more informations about the process, as given at initialization.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * This is the model that is visualized by GUI elements.
	 */
	public BoundedRangeModel getSpinnerModel() {
		// Returns the delay itself; the version in IndeterminateDelay returns null instead.
		return this;
	}

	/**
	 * Gives the title which is given from initialization.
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * This method should provide the textual description of the actual process state. It isn't allowed to return
	 * <code>null</code>. Clients are able to display this string without problems.
	 * 
	 * @return The textual presentation of the progress state.
	 */
	abstract public String getProgressText();

	/**
	 * This method gives a formatted text about the runtime since the creation of this delay.
	 * 
	 * @return The formatted runtime.
	 */
	public String getElapsedTimeText() {
		return new NotI18NYet("Bisherige Laufzeit: {0}", new Object[] { Time.formatTimeInMilliseconds(getDuration()) })
				.resolvedText();
	}

	/**
	 * Delivers the duration since object creation.
	 * 
	 * @return The difference between actual time and start time.
	 */
	private long getDuration() {
		// This is a wall-clock difference, so setting the system clock back can make it negative.
		return System.currentTimeMillis() - this.startTime;
	}

	/**
	 * Gives a formatted text of the estimated remaining time, extrapolated from the elapsed time and the processed
	 * percentage.
	 * 
	 * @return The estimated remaining time for this process.
	 */
	public String getEstimatedTimeText() {
		double duration = getDuration();
		// This extrapolates linearly. After 30000 ms at 0.25 the total is 120000 ms, which leaves
		// 90000 ms remaining.
		double percentage = getProcessedPercentage();
		if (percentage <= 0) {
			return new NotI18NYet("Restlaufzeit: {0}", new Object[] { "?" }).resolvedText();
		}
		double totalDuration = duration / percentage;
		double estimatedDuration = totalDuration - duration;
		return new NotI18NYet("Restlaufzeit: {0}", new Object[] { Time.formatTimeInMilliseconds((long) estimatedDuration) })
				.resolvedText();
	}

	/**
	 * Returns the percentage of processing. This will return a value between 0 and 1 - including 0 and 1.
	 * 
	 * @return The value in percentage. If the range is empty 1 is returned.
	 */
	public double getProcessedPercentage() {
		// Example: minimum 0, maximum 200 and value 50 give 0.25.
		int range = getMaximum() - getMinimum();
		if (range > 0) {
			// setRangeProperties keeps the value within the bounds, so a non-empty range yields a
			// result in [0, 1].
			double value = getValue() - getMinimum();
			return value / range;
		}
		// An empty range, such as minimum and maximum both 0, counts as complete, so the estimate
		// then shows no remaining time.
		return 1;
	}

	/**
	 * This value is constant during the whole lifetime, hence it's set to 0.
	 * 
	 * @see javax.swing.BoundedRangeModel#getExtent()
	 */
	@Override
	public int getExtent() {
		return 0;
	}

	/**
	 * The extent is constant, so this method does nothing.
	 * 
	 * @see javax.swing.BoundedRangeModel#setExtent(int)
	 */
	@Override
	public void setExtent(final int newExtent) {
		// nothing to do here.
	}

	/**
	 * Adds the change listener if not <code>null</code>.
	 * 
	 * @see javax.swing.BoundedRangeModel#addChangeListener(javax.swing.event.ChangeListener)
	 */
	@Override
	public void addChangeListener(final ChangeListener listener) {
		// Null listeners are ignored, so valueChanged never meets a null entry. Duplicates are
		// kept and are then notified once per registration.
		if (listener != null) {
			synchronized (this.changeListenerList) {
				this.changeListenerList.add(listener);
			}
		}
	}

	/**
	 * This method is called whenever one of the relevant values changed. By default these values are the minimal
	 * value, maximal value and value.
	 */
	protected void valueChanged() {
		// Listeners run on the caller's thread while the list lock is held. A listener that adds
		// or removes listeners inside stateChanged changes the list during iteration, which
		// ArrayList reports with a ConcurrentModificationException.
		synchronized (this.changeListenerList) {
			for (Object object : this.changeListenerList) {
				ChangeListener element = (ChangeListener) object;
				element.stateChanged(this.changeEvent);
			}
		}
	}

	/**
	 * Removes the given change listener if added before.
	 * 
	 * @see javax.swing.BoundedRangeModel#removeChangeListener(javax.swing.event.ChangeListener)
	 */
	@Override
	public void removeChangeListener(final ChangeListener listener) {
		if (listener != null) {
			synchronized (this.changeListenerList) {
				// Only the first occurrence of a listener added more than once is removed.
				this.changeListenerList.remove(listener);
			}
		}
	}

	/**
	 * Returns the value associated with the private field isAdjusting. isAdjusting has no effect for this instance.
	 * 
	 * @see javax.swing.BoundedRangeModel#getValueIsAdjusting()
	 */
	@Override
	public boolean getValueIsAdjusting() {
		return this.isAdjusting;
	}

	/**
	 * Sets the adjusting flag.
	 * 
	 * @see #isAdjusting
	 */
	@Override
	public void setValueIsAdjusting(final boolean adjusting) {
		// The flag is only stored; changing it fires no event.
		this.isAdjusting = adjusting;
	}

	/**
	 * Returns the maximum value.
	 * 
	 * @see javax.swing.BoundedRangeModel#getMaximum()
	 */
	@Override
	public int getMaximum() {
		return this.maximalValue;
	}

	/**
	 * Returns the minimum value.
	 * 
	 * @see javax.swing.BoundedRangeModel#getMinimum()
	 */
	@Override
	public int getMinimum() {
		return this.minimalValue;
	}

	/**
	 * Returns the value of this model. This value can be in interval
	 * 
	 * <pre>
	 * [minimum, maximum]
	 * </pre>
	 * 
	 * .
	 * 
	 * @see javax.swing.BoundedRangeModel#getValue()
	 */
	@Override
	public int getValue() {
		return this.actualValue;
	}

	/**
	 * Sets the maximum of this model to the specified value. A maximum below the actual value is raised to the actual
	 * value, a minimum above the new maximum is lowered to it.
	 * 
	 * @see javax.swing.BoundedRangeModel#setMaximum(int)
	 */
	@Override
	public void setMaximum(final int maximum) {
		// Example: with value 50 and minimum 0, setMaximum(30) results in maximum 50, because the
		// value takes precedence.
		setRangeProperties(this.actualValue, 0, this.minimalValue, maximum, this.isAdjusting);
	}

	/**
	 * Sets the minimum of this model to the specified value. The minimum is lowered to the maximal value and to the
	 * actual value if it exceeds them.
	 * 
	 * @see javax.swing.BoundedRangeModel#setMinimum(int)
	 */
	@Override
	public void setMinimum(final int minimum) {
		// Example: with value 50 and maximum 100, setMinimum(200) first becomes 100, then 50.
		setRangeProperties(this.actualValue, 0, minimum, this.maximalValue, this.isAdjusting);
	}

	/**
	 * Sets the range for this model. There are some conditions for the different values of this model. There are some
	 * implications concerning value and extent but these can be neglected because the extent of this model is set to
	 * zero. In that case the following conditions are valid.
	 * <ul>
	 * <li>minimal <= maximal</li>
	 * <li>minimal <= value <= maximal</li>
	 * </ul>
	 * The bounds are widened to include the value if necessary.
	 * 
	 * @see javax.swing.BoundedRangeModel#setRangeProperties(int, int, int, int, boolean)
	 */
	@Override
	public void setRangeProperties(final int value, final int extent, final int minimum, final int maximum,
			final boolean isAdjusting) {
		// The adjusting flag is stored before the comparison and never counts as a change by
		// itself. The extent argument is ignored.
		setValueIsAdjusting(isAdjusting);
		// The order matters. The minimum is first capped by the requested maximum, then both
		// bounds are widened to the value, so the value always lies within the bounds. For
		// example, value 150 with range 0..100 gives 0..150.
		int newMaximal = maximum;
		int newMinimal = Math.min(minimum, newMaximal);
		newMaximal = Math.max(newMaximal, value);
		newMinimal = Math.min(newMinimal, value);
		// Listeners are notified only when the value or a bound really changes; repeated equal
		// updates stay silent.
		boolean isChange = value != this.actualValue //
				|| newMinimal != this.minimalValue //
				|| newMaximal != this.maximalValue;
		if (isChange) {
			this.actualValue = value;
			this.minimalValue = newMinimal;
			this.maximalValue = newMaximal;
			valueChanged();
		}
	}

	/**
	 * Sets the actual value of this model. Values outside the bounds widen the bounds accordingly.
	 * 
	 * @see javax.swing.BoundedRangeModel#setValue(int)
	 */
	@Override
	public void setValue(final int newValue) {
		setRangeProperties(newValue, 0, this.minimalValue, this.maximalValue, this.isAdjusting);
	}

	/**
	 * @return the canEstimateTime
	 */
	public boolean canEstimateTime() {
		return this.canEstimateTime;
	}

	/**
	 * @param canEstimateTime
	 *            the canEstimateTime to set
	 */
	public void setCanEstimateTime(boolean canEstimateTime) {
		this.canEstimateTime = canEstimateTime;
	}

	/**
	 * @return the canGiveTextualProgress
	 */
	public boolean canGiveTextualProgress() {
		return this.canGiveTextualProgress;
	}

	/**
	 * @param canGiveTextualProgress
	 *            the canGiveTextualProgress to set
	 */
	public void setCanGiveTextualProgress(boolean canGiveTextualProgress) {
		this.canGiveTextualProgress = canGiveTextualProgress;
	}

	/**
	 * Denotes that this work item shows time related information.
	 * 
	 * @return <code>true</code> information about time will be created, otherwise their creation is optional.
	 */
	public boolean canShowTime() {
		return this.canShowTime;
	}

	/**
	 * @param canShowTime
	 *            New value for canShowTime.
	 */
	public void setCanShowTime(boolean canShowTime) {
		this.canShowTime = canShowTime;
	}

	/**
	 * @return The point in time when this work item was created.
	 */
	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * Denotes that this work item is already completed.
	 * 
	 * @return <code>true</code> this work item is completed and all work should be done.
	 */
	public boolean isFinished() {
		return this.isFinished;
	}

	/**
	 * Finishes this work item. The state of this work item is modified.
	 */
	public void setFinished() {
		// Finishing leaves value and bounds untouched. Listeners are notified anyway so the
		// dispose handling can react, and every further call notifies again.
		this.isFinished = true;
		valueChanged();
	}

	/**
	 * Denotes that this work item can automatically be disposed when the work is finished. Set it to <code>false</code>
	 * when you want to manually dispose the work item.
	 * 
	 * @param newCanAutoDispose
	 *            The new value for the dispose flag.
	 */
	public void setCanAutoDipose(boolean newCanAutoDispose) {
		this.canAutoDispose = newCanAutoDispose;
	}

	/**
	 * Denotes the ability of this delay value to dispose itself when work is finished or if it's necessary to dispose it
	 * manually.
	 * 
	 * @return <code>true</code> work items representing this delay can be disposed by program logic when work is
	 *         finished, <code>false</code> work items have to be disposed manually.
	 */
	public boolean canAutoDispose() {
		return this.canAutoDispose;
	}
}
