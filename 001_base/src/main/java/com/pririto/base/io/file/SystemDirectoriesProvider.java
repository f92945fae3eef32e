package com.pririto.base.io.file;

import com.pririto.base.datatypes.fixed.OperatingSystem;

import java.io.File;

/**
 * Provider class to give quick access to common system directories.
 */
public final class SystemDirectoriesProvider {

  /**
   * Not instantiable, since all access is static.
   */
  private SystemDirectoriesProvider() {
  }

  /**
   * @return the home directory of the user
   */
  public static File getUserHomeDirectory() {
    return getDirectoryFor("user.home");
  }

  /**
   * @return the temporary directory for the current VM to store its files
   */
  public static File getTemporaryDirectory() {
    return getDirectoryFor("java.io.tmpdir");
  }

  /**
   * @return the directory the current VM is running in
   */
  public static File getCurrentWorkingDirectory() {
    return getDirectoryFor("user.dir");
  }

  /**
   * @param platform can be <code>null</code> in the case of an unknown operating system
   * @return the corresponding user desktop directory for the specified operating system
   */
  public static File getUserDesktopDirectoryFor(final OperatingSystem platform) {
    // Only Windows gets a Desktop subfolder. Other systems and a null platform get the home
    // directory itself.
    if (OperatingSystem.WINDOWS == platform) {
      return new File(getUserHomeDirectory(), "Desktop");
    } else {
      return getUserHomeDirectory();
    }
  }

  /**
   * @param systemPropertyByName the name of the system property to search for
   * @return the {@link File} object of the resolved path
   */
  protected static File getDirectoryFor(final String systemPropertyByName) {
    // If the property is not set, getSystemProperty returns null and this constructor throws
    // NullPointerException.
    return new File(getSystemProperty(systemPropertyByName));
  }

  /**
   * @param systemPropertyByName the name of the system property to search for
   * @return the value of the system property
   */
  protected static String getSystemProperty(final String systemPropertyByName) {
    return System.getProperty(systemPropertyByName);
  }
}
