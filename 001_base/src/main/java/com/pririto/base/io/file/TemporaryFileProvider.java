package com.pririto.base.io.file;

import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.Random;

/**
 * This class handles the temporary files of the application's temporary file directory. The class provides methods to
 * get names of temporary files, ensuring their uniqueness, and methods to create such files or directories.
 */
public class TemporaryFileProvider extends LoggedObject
  implements Runnable {

  private final VirtualFile temporaryFileDirectory;
  /**
   * A single java.util.Random is shared. It is thread-safe, so concurrent name requests can use
   * it.
   */
  private final Random random = new Random();
  private String defaultPrefix;
  private String defaultSuffix;

  /**
   * Default constructor.
   * The temporary file directory has a default value, no delete on shutdown is set.
   */
  public TemporaryFileProvider() {
    // If the lookup fails, construction fails with an IllegalStateException carrying the cause.
    this(getDefaultTemporaryFilesDirectory());
  }

  /**
   * @return a directory where to store all temporary files
   * @throws IllegalStateException if the directory could not be retrieved
   */
  private static VirtualFile getDefaultTemporaryFilesDirectory() {
    try {
      // An IOException while preparing the directory is logged as fatal and rethrown as an IllegalStateException.
      return new LocalVirtualFile(Directory.ensureForPath(ConfigurationLocationOf.stores() + "/temporary"));
    } catch (final IOException e) {
      getStaticLogger().fatal("Could not retrieve temporary file directory.", e);
      throw new IllegalStateException("Could not retrieve temporary file directory.", e);
    }
  }

  /**
   * Constructor.
   *
   * @param temporaryFileDirectory the directory used to generate names for temporary files.
   *                               No delete on shutdown is set.
   */
  public TemporaryFileProvider(final VirtualFile temporaryFileDirectory) {
    this(temporaryFileDirectory, false);
  }

  /**
   * Constructor.
   *
   * @param temporaryFileDirectory the directory used to generate names for temporary files.
   * @param deleteDirectoryOnExit <code>true</code> if the complete directory should be deleted on shutdown, <code>false</code> if files shouldn't be deleted on shutdown.
   */
  public TemporaryFileProvider(final VirtualFile temporaryFileDirectory, final boolean deleteDirectoryOnExit) {
    // A failure to create the directory is only logged. The constructor still completes with the
    // given directory.
    ensureDirectory(temporaryFileDirectory);
    this.temporaryFileDirectory = temporaryFileDirectory;
    defaultPrefix = "tempfile";
    defaultSuffix = ".tmp";

    if (deleteDirectoryOnExit) {
      // Each instance that asks for cleanup registers its own hook thread, which runs run() at VM
      // shutdown.
      Runtime.getRuntime().addShutdownHook(new Thread(this, "cleanup of temporary directory "+ this.temporaryFileDirectory.getName()));
    }
  }

  private void ensureDirectory(final VirtualFile current) {
    if (current.isDirectory()) {
      return;
    }

    // A non-directory at that path is only warned about, and creating it as a directory is still
    // attempted.
    if (current.exists()) {
      getLogger().warn("Cannot use file "+ current +" as temporary directory.");
    }

    try {
      current.createAsDirectory();
    } catch (final IOException e) {
      getLogger().error("Could not create temporary directory "+ current, e);
    }
  }

  /**
   * Provides a name for a temporary file. The name is unique within the temporary file directory but
   * the file won't be created!
   *
   * @return a new unique name for a temporary file
   * @throws IOException thrown if accessing the temporary file directory fails
   */
  public VirtualFile getTemporaryFile() throws IOException {
    return getTemporaryFile(getDefaultPrefix());
  }

  /**
   * Provides a name for a temporary file. The name is unique within the temporary file directory but
   * the file won't be created!
   *
   * @param prefix the name of the file (will be extended by the current time and a random number)
   * @return a new unique name for a temporary file
   * @throws IOException thrown if accessing the temporary file directory fails
   */
  public VirtualFile getTemporaryFile(final String prefix) throws IOException {
    return getTemporaryFile(prefix, getDefaultSuffix());
  }

  /**
   * Provides a name for a temporary file. The name is unique within the temporary file directory but
   * the file won't be created!
   *
   * @param prefix the name of the file (will be extended by the current time and a random number)
   * @param suffix the suffix to use
   * @return a new unique name for a temporary file
   * @throws IOException thrown if accessing the temporary file directory fails
   */
  public VirtualFile getTemporaryFile(final String prefix, final String suffix) throws IOException {
    final StringBuilder name = new StringBuilder();
    // A null prefix or suffix is appended as the text "null".
    name.append(prefix);
    // Name is prefix, millis, random long and suffix. Millis 1234 and random -42 give
    // "tempfile1234-42.tmp", and a negative long adds a minus sign.
    name.append(getCurrentEpochMilliseconds());
    name.append(getRandomNumber());
    name.append(suffix);

    final VirtualFile result = temporaryFileDirectory.getChild(name.toString());

    // Retries with a fresh time and random number. The name is not reserved until something
    // creates it.
    if (result.exists()) {
      return getTemporaryFile(prefix, suffix);
    }

    return result;
  }

  /**
   * Protected and overridable, so a subclass can make generated names predictable.
   */
  protected long getCurrentEpochMilliseconds() {
    return System.currentTimeMillis();
  }

  protected long getRandomNumber() {
    return random.nextLong();
  }

  /**
   * Creates a temporary file with a name that is unique within the temporary file directory.
   *
   * The file will be empty.
   *
   * @return {@link VirtualFile} of the temporary file
   * @throws IOException thrown if the file could not be created
   */
  public VirtualFile createUniqueTemporaryFile() throws IOException {
    return createUniqueTemporaryFile(getDefaultPrefix());
  }

  /**
   * Creates a temporary file with a name that is unique within the temporary file directory.
   *
   * The file will be empty.
   *
   * @param name a name for the temporary file (will be extended by the current time and a random number)
   * @return {@link VirtualFile} of the temporary file
   * @throws IOException thrown if the file could not be created
   */
  public VirtualFile createUniqueTemporaryFile(final String name) throws IOException {
    return createUniqueTemporaryFile(name, getDefaultSuffix());
  }

  /**
   * Creates a temporary file with a name that is unique within the temporary file directory.
   *
   * The file will be empty.
   *
   * @param prefix a name for the temporary file (will be extended by the current time and a random number)
   * @param suffix the file suffix to be used
   * @return {@link VirtualFile} of the temporary file
   * @throws IOException thrown if the file could not be created
   */
  public VirtualFile createUniqueTemporaryFile(final String prefix, final String suffix) throws IOException {
    // The file is created only after its name was found free.
    return getTemporaryFile(prefix, suffix).createAsFile();
  }

  /**
   * Creates a temporary directory with a name that is unique within the temporary file directory.
   *
   * @param name a name of the temporary directory (will be extended by the current time and a random number)
   * @return {@link VirtualFile} representing the temporary directory
   * @throws IOException thrown if the directory could not be created
   */
  public VirtualFile createUniqueTemporaryDirectory(final String name) throws IOException {
    // The default suffix, ".tmp" unless changed, applies to directory names too.
    return createUniqueTemporaryDirectory(name, getDefaultSuffix());
  }

  /**
   * Creates a temporary directory with a name that is unique within the temporary file directory.
   *
   * @param prefix a name of the temporary directory (will be extended by the current time and a random number)
   * @param suffix the file suffix to be used
   * @return {@link VirtualFile} representing the temporary directory
   * @throws IOException thrown if the directory could not be created
   */
  public VirtualFile createUniqueTemporaryDirectory(final String prefix, final String suffix) throws IOException {
    // A file is created first to claim the name, then disposed and recreated as a directory.
    final VirtualFile temp = createUniqueTemporaryFile(prefix, suffix);
    temp.dispose();
    return temp.createAsDirectory();
  }

  /**
   * Body of the shutdown hook registered in the constructor. Errors are logged because run cannot
   * throw checked exceptions.
   */
  @Override
  public void run() {
    try {
      temporaryFileDirectory.dispose();
    } catch (final IOException e) {
      getLogger().error("Could not delete temporary file directory " + temporaryFileDirectory, e);
    }
  }

  /** @return the defaultPrefix */
  public String getDefaultPrefix() {
    return defaultPrefix;
  }

  /** @param defaultPrefix the defaultPrefix to set */
  public void setDefaultPrefix(final String defaultPrefix) {
    this.defaultPrefix = defaultPrefix;
  }

  /** @return the defaultSuffix */
  public String getDefaultSuffix() {
    return defaultSuffix;
  }

  /** @param defaultSuffix the defaultSuffix to set */
  public void setDefaultSuffix(final String defaultSuffix) {
    this.defaultSuffix = defaultSuffix;
  }

  /**
   * Changes the default values used for prefix and suffixes.
   * @param newDefaultPrefix the default prefix for names of temporary files
   * @param newDefaultSuffix the default suffix for names of temporary files
   */
  public void setDefaults(final String newDefaultPrefix, final String newDefaultSuffix) {
    // Neither value is checked here. Both are used as given by the no-argument and one-argument
    // overloads.
    setDefaultPrefix(newDefaultPrefix);
    setDefaultSuffix(newDefaultSuffix);
  }
}
