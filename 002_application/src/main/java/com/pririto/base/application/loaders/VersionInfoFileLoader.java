/*
 * Reads the application name, version and build properties from one properties file and turns them
 * into a Version. The constructor copies the raw strings once. getVersion then parses the build
 * date, derives the numeric version from it, and passes the strings plus a lazily parsing Build
 * view to LoadedVersion. Build date and build number are parsed again on every call to the Build
 * accessors, so parse errors can appear there as well as in getVersion.
 */
package com.pririto.base.application.loaders;

import com.pririto.base.application.version.Version;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.text.StringUtil;
import com.pririto.base.timing.Clock;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

/**
 * Plain properties file based loader for version information.
 *
 */
public class VersionInfoFileLoader extends LoggedObject {

    private final String name;
    private final String version;
    private final String nickname;
    private final String buildDate;
    private final String buildNumber;

    private final String buildCommit;
    private final String buildId;

    /**
     * Initializes the new loader with the provided config file.
     *
     * @param versionFile
     *            the file to parse.
     */
    public VersionInfoFileLoader(final VirtualFile versionFile) {
        // The configuration exists only inside the constructor, so after these reads the file is
        // not consulted again and later changes to it are not seen.
        final Configuration configuration = new Configuration(new VirtualFile[] { versionFile });

        name = configuration.getPropertyValue("name");
        version = configuration.getPropertyValue("version");
        nickname = configuration.getPropertyValue("version.nickname");

        buildDate = configuration.getPropertyValue("build.date");
        buildNumber = configuration.getPropertyValue("build.number");
        buildCommit = configuration.getPropertyValue("build.commit");
        buildId = configuration.getPropertyValue("build.id");
    }

    public String getApplicationName() {
        return name;
    }

    public Version getVersion() throws UnparseableVersionException {
        // An empty build.date yields the current time from getNow, so the version number then
        // reflects load time rather than a build.
        DateTime actualBuildDate = parseBuildDate(buildDate);
        return new LoadedVersion(parseVersionNumber(actualBuildDate), version, nickname, build());
    }

    /**
     * Turns the date into a sortable number by printing it as yyyyMMddHHmmss and reading the
     * digits back. A date parsed from dd.MM.yyyy has no time part, so it sits at midnight in the
     * default time zone and the number ends in 000000.
     */
    protected long parseVersionNumber(final DateTime actualBuildDate) {
        SimpleDateFormat numericFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return Long.parseLong(numericFormat.format(actualBuildDate.toDate()));
    }

    protected long parseBuildNumber(final String givenBuildNumber) throws UnparseableVersionException {
        try {
            // An empty build.number means that no number was given and is reported as -1 instead
            // of failing.
            if (givenBuildNumber.isEmpty()) {
                return -1;
            }

            return Long.parseLong(givenBuildNumber);
        } catch (final NumberFormatException e) {
            throw new UnparseableVersionException("The version information for the build number could not be parsed: "
                    + givenBuildNumber, e);
        }
    }

    protected DateTime parseBuildDate(final String givenBuildDate) throws UnparseableVersionException {
        try {
            // Starting from the current time makes an empty value fall back to now; only a
            // non-empty value is parsed with the dd.MM.yyyy pattern.
            DateTime parsedDate = getNow();
            if (!givenBuildDate.isEmpty()) {
                final SimpleDateFormat buildDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                parsedDate = new DateTime(buildDateFormat.parse(givenBuildDate));
            }

            return parsedDate;
        } catch (final ParseException e) {
            throw new UnparseableVersionException("The version information for the build date could not be parsed: "
                    + givenBuildDate, e);
        }
    }

    /**
     * Subclasses can override this to fix the time used for an empty build date.
     */
    protected DateTime getNow() {
        return Clock.now();
    }

    private Version.Build build() {
        // The anonymous Build reads the loader's fields on each call, so number() and date()
        // re-parse every time. With an empty build date, date() returns a fresh current time on
        // each call, not the instant used for the version number. These overrides declare no
        // exceptions, so UnparseableVersionException must be unchecked and reaches the caller from
        // here.
        return new Version.Build() {

            @Override
            public String id() {
                String result = buildId;
                // A missing or empty build.id is reported as a development build instead of null.
                if (StringUtil.isEmptyOrNull(result)) {
                    return "undefined (development)";
                }
                return result;
            }

            @Override
            public String commit() {
                return buildCommit;
            }

            @Override
            public long number() {
                return parseBuildNumber(buildNumber);
            }

            @Override
            public DateTime date() {
                return parseBuildDate(buildDate);
            }
        };
    }

    /**
     * Immutable holder for the values computed in getVersion; toString shows only the denotation,
     * which is the raw version property.
     */
    private static final class LoadedVersion implements Version {

        private final long versionNumber;
        private final String versionDenotation;
        private final String versionNickname;
        private final Build build;

        private LoadedVersion(long versionNumber, String versionDenotation, String versionNickname, Build build) {
            super();
            this.versionNumber = versionNumber;
            this.versionDenotation = versionDenotation;
            this.versionNickname = versionNickname;
            this.build = build;
        }

        @Override
        public String denotation() {
            return versionDenotation;
        }

        @Override
        public String nickname() {
            return versionNickname;
        }

        @Override
        public long number() {
            return versionNumber;
        }

        @Override
        public Build build() {
            return build;
        }

        @Override
        public String toString() {
            return denotation();
        }
    }

}
