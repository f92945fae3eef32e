/*
 * Builds a cron process description from a configuration section and exposes it through the
 * CronProcessExecutionSpecification accessors. parseFrom reads the process and cron trigger keys
 * directly, then reads exclusivity, the enabled flag, the pulse reference and the maximum
 * execution time through three helpers that return a default when the key is absent. The section's
 * part identifier becomes the denotation. The constructor hands name, denotation, enabled and
 * exclusive flags to the parent and keeps the trigger text, pulse reference and duration in this
 * class.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.autoexecution.GenericProcessExecutionSpecification;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.PropertyReference;

import org.joda.time.Duration;

public class GenericCronProcessExecutionSpecification extends GenericProcessExecutionSpecification
		implements CronProcessExecutionSpecification {
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_EXECUTION_EXCLUSIVE = "exclusive.execution";

	private static final String KEY_PROCESS = "process.action";
	private static final String KEY_CRON_TRIGGER = "cron.trigger";
	private static final String KEY_PULSE_REFERENCE = "pulse";
	private static final String KEY_MAXIMUM_EXPECTED_EXECUTION_TIME = "max.expected.execution.time";

	private final String cronInformation;
	private final String pulseReference;
	private final Duration maximumExpectedExecutionTime;

	public GenericCronProcessExecutionSpecification(final String processName, final String denotation,
			final String cronTrigger, final boolean isEnabled, final boolean isExecutionExclusive,
			final String pulseReference, final Duration maximumExpectedExecutionTime) {
		super(processName, denotation, isEnabled, isExecutionExclusive);

		cronInformation = cronTrigger;

		this.pulseReference = pulseReference;
		this.maximumExpectedExecutionTime = maximumExpectedExecutionTime;
	}

	@Override
	public String getCronInformation() {
		return cronInformation;
	}

	@Override
	public boolean isExecutionExclusive() {
		// Answers from the parent's isSynchronized rather than from a field here; the exclusive
		// flag is only ever passed to the parent constructor.
		return isSynchronized();
	}

	@Override
	public String getPulseReference() {
		return pulseReference;
	}

	@Override
	public boolean hasPulseReference() {
		// Only null counts as absent, and parseFrom leaves it null when the "pulse" key is
		// missing, so an empty configured value still counts as a reference.
		return getPulseReference() != null;
	}

	@Override
	public Duration getMaximumExpectedExecutionTime() {
		return maximumExpectedExecutionTime;
	}

	/**
	 * Parses the <code>section</code> into a configuration.
	 * 
	 * @param section
	 *            A section in which properties for a CronProcessExecution are
	 *            stored.
	 * @return The described configuration.
	 */
	public static GenericCronProcessExecutionSpecification parseFrom(final ConfigurationSection section) {
		// Unlike the optional keys below, process and cron trigger are read without a hasProperty
		// check, so a valid section must contain both.
		final String processName = section.getProperty(KEY_PROCESS).getValue();
		final String denotation = section.getPartIdentifier();

		final String cronTrigger = section.getProperty(KEY_CRON_TRIGGER).getValue();

		// Defaults are exclusive false, enabled true, no pulse and
		// CronJobTimeoutSupervisor.DEFAULT_TIMEOUT; a section holding only process.action and
		// cron.trigger yields an enabled, non-exclusive specification with no pulse and the
		// default timeout.
		final boolean isExecutionExculsive = extractBooleanFrom(section, KEY_EXECUTION_EXCLUSIVE, false);
		final boolean isEnabled = extractBooleanFrom(section, KEY_ENABLED, true);
		final String pulseReference = extractStringFrom(section, KEY_PULSE_REFERENCE, null);
		final Duration maximumExpectedExecutionTime = extractDurationFrom(section,
				KEY_MAXIMUM_EXPECTED_EXECUTION_TIME, CronJobTimeoutSupervisor.DEFAULT_TIMEOUT);

		return new GenericCronProcessExecutionSpecification(processName, denotation, cronTrigger, isEnabled,
				isExecutionExculsive, pulseReference, maximumExpectedExecutionTime);
	}

	private static String extractStringFrom(final ConfigurationSection section, String key,
			final String standardValue) {
		if (section.hasProperty(key)) {
			return section.getProperty(key).getValue();
		}

		return standardValue;
	}

	private static boolean extractBooleanFrom(final ConfigurationSection section, String key,
			final boolean standardValue) {
		if (section.hasProperty(key)) {
			// Interpreting the text as a boolean is left to BooleanProperty, built from this
			// section and key.
			final BooleanProperty property = BooleanProperty.buildConfigured(section, PropertyReference.forKey(key));
			return property.getValue();
		} else {
			return standardValue;
		}
	}

	private static Duration extractDurationFrom(final ConfigurationSection section, final String key,
			final Duration standardValue) {
		if (section.hasProperty(key)) {
			// The duration syntax is whatever CronJobTimeoutSupervisor.parseDuration accepts.
			return CronJobTimeoutSupervisor.parseDuration(section.getProperty(key).getValue());
		} else {
			return standardValue;
		}
	}
}
