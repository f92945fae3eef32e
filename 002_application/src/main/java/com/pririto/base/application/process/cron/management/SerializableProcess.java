package com.pririto.base.application.process.cron.management;

import java.io.Serializable;

/**
 * Lets process snapshots be serialized while still being typed as Process.
 */
public interface SerializableProcess extends Process, Serializable {
	// Empty marker interface for anything implementing Process
	// and Serializable simultaneously.
}
