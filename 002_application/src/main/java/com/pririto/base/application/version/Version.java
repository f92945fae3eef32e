/*
 * Describes a version by denotation, nickname and build metadata, on top of the inherited numeric
 * version.
 */
package com.pririto.base.application.version;

import org.joda.time.DateTime;

public interface Version extends VersionBase {
	public String denotation();

	public String nickname();

	public Build build();

	public interface Build {
		public String id();

		public String commit();

		/**
		 * The build's own number, separate from the version number inherited from VersionBase.
		 */
		public long number();

		public DateTime date();
	}
}
