package com.pririto.base.io.file;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.io.stream.pump.StreamPumper;
import com.pririto.base.io.tools.IOCloser;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.system.Base;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.parsing.StringChunker;
import com.pririto.base.util.Parameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stateless helpers for java.io.File paths and file names. The private constructor keeps the class
 * from being instantiated.
 */
public final class FileUtil {

  public static final String DOT = ".";

  private FileUtil() {
  }

  /**
   * @param directory must not be <code>null</code>
   * @param filename must not be <code>null</code>
   * @return a file object representing the file
   */
  public static File createFile(final File directory, final String filename) {
    return new File(directory, filename);
  }

  /**
   * Copies a file from one location to another.
   *
   * @param sourceFile       a not <code>null</code> file to copy
   * @param destinationFile  a not <code>null</code> file to copy to
   * @throws IOException thrown if the file could not be found or could not be created
   */
  public static void copyFile(final File sourceFile, final File destinationFile) throws IOException {
    copyFile(sourceFile, destinationFile, false);
  }

  /**
   * Copies a file from one location to another.
   *
   * @param sourceFile         a not <code>null</code> file to copy
   * @param destinationFile    a not <code>null</code> file to copy to
   * @param keepFileProperties <code>true</code> if the created file should have the same modification timestamp as the
   *                           {@code sourceFile}
   *                           <code>false</code> for default attributes
   * @return the number of bytes copied
   * @throws IOException thrown if the file could not be found or could not be created
   */
  public static long copyFile(final File sourceFile, final File destinationFile, final boolean keepFileProperties) throws IOException {
    // Stays -1 only when an exception leaves the try block, and then it is never returned.
    long result = -1L;
    FileInputStream in = null;
    FileOutputStream out = null;

    try {
      in = new FileInputStream(sourceFile);
      out = new FileOutputStream(destinationFile);
      result = StreamPumper.just().copyBytes(in, out);
    } finally {
      // Both streams are closed here even when opening the output or copying throws. In that case
      // out may still be null.
      IOCloser.close(out);
      IOCloser.close(in);
    }

    // The timestamp is set only after the streams are closed. Writing to and closing the output
    // would otherwise move the modification time again.
    if (keepFileProperties) {
      setModificationTimestamp(destinationFile, sourceFile.lastModified());
    }

    return result;
  }

  /**
   * Saves the given {@link InputStream} as a file.
   *
   * @param inputStream will be closed afterwards
   * @param outputFile must not be <code>null</code>
   * @return the number of bytes saved to the file
   * @throws IOException thrown if the file can not be found or created
   */
  public static long saveStreamAsFile(final InputStream inputStream, final File outputFile) throws IOException {
    long result = -1L;
    FileOutputStream out = null;

    try {
      // Missing parent directories are created before opening, because FileOutputStream cannot
      // create them. If this throws, the finally block still closes the caller's stream.
      ensureDirectoryStructureForFile(outputFile);
      out = new FileOutputStream(outputFile);
      result = StreamPumper.just().copyBytes(inputStream, out);
    } finally {
      IOCloser.close(out);
      // The caller's stream is closed as well, as the contract says, whether or not the copy
      // succeeds.
      IOCloser.close(inputStream);
    }

    return result;
  }

  /**
   * @param file must not be <code>null</code>
   * @param timestamp if negative, actual system time will be used
   * @throws IOException thrown if the timestamp could not be set
   */
  public static void setModificationTimestamp(final File file, final long timestamp) throws IOException {
    // File.setLastModified rejects negative values with IllegalArgumentException, so any negative
    // value is turned into the current time.
    if (timestamp < 0) {
      ensureSuccess("Error while setting timestamp", file.setLastModified(System.currentTimeMillis()));
    } else {
      ensureSuccess("Error while setting timestamp", file.setLastModified(timestamp));
    }
  }

  /**
   * @param errorMessage must no be <code>null</code>
   * @param success if <code>true</code> nothing happes, else an {@link IOException} will be thrown
   * @throws IOException thrown if success is <code>false</code>
   */
  public static void ensureSuccess(final String errorMessage, final boolean success) throws IOException {
    if (!success) {
      throw new IOException(errorMessage);
    }
  }

  /**
   * @param errorMessage must not be <code>null</code>
   * @param success if <code>true</code> nothing happens, else warn on error will be logged
   */
  public static void ensureSuccessWithWarning(final String errorMessage, final boolean success) {
    if (!success) {
      Base.getLogger(FileUtil.class).warn(errorMessage);
    }
  }

  /**
   * Tries to delete the file or directory. If this fails, an exception will be thrown with the provided errorMessage.
   *
   * @param fileOrDirectory must not be <code>null</code>
   * @param errorMessage must not be <code>null</code>
   * @throws IOException thrown if the file or directory could not be deleted
   */
  public static void delete(final File fileOrDirectory, final I18Nable errorMessage) throws IOException {
    // File.delete removes a directory only when it is empty. Use deleteAll for whole trees.
    final boolean success = fileOrDirectory.delete();

    if (!success) {
      throw new IOException(errorMessage.resolvedText());
    }
  }

  /**
   * Tries to delete the file and calls deleteOnExit when not possible.
   *
   * @param file must not be <code>null</code>
   */
  public static void murderFile(final File file) {
    // When immediate deletion fails, for example on a locked file, the path is registered to be
    // deleted when the VM ends normally.
    if (!file.delete()) {
      file.deleteOnExit();
    }
  }

  /**
   * Calls {@link File#delete()} and throws on error.
   *
   * @param toDelete must not be <code>null</code>
   * @throws IOException
   *           thrown if the file could not be deleted
   */
  public static void delete(final File toDelete) throws IOException {
    // The message is built before the delete is attempted and holds the absolute path.
    delete(toDelete, new DirectText("Could not delete file "+ toDelete.getAbsolutePath()));
  }

  /**
   * @param file must not be <code>null</code>
   * @return true if this was successful for all files, which are deleted
   */
  public static boolean deleteAll(final File file) {
    return deleteAll(file, false);
  }

  /**
   * @param file must not be <code>null</code>
   * @param warnWhenFailure if a file or directory could not be deleted by this method indicate this in the logfile
   * @return true if this was successful for all files, which are deleted
   */
  public static boolean deleteAll(final File file, final boolean warnWhenFailure) {
    // A null or missing path counts as failure, so deleting an already absent path returns false.
    if ((null == file) || !file.exists()) {
      return false;
    }

    boolean success = true;

    // listFiles returns null for regular files and on I/O errors. In that case only the path
    // itself is deleted.
    final File[] files = file.listFiles();
    if (null != files) {
      for (final File element : files) {
        // Children go first, because a directory cannot be deleted while it still has entries. The
        // &= keeps going after a failure so that as much as possible is removed.
        success &= deleteAll(element, warnWhenFailure);
      }
    }

    // This is tried even if a child failed. It then fails too for a non-empty directory, and the
    // failure is logged if requested.
    final boolean mainFileSuccess = file.delete();
    if (warnWhenFailure && !mainFileSuccess) {
      Base.getLogger(FileUtil.class).warn("Could not delete file or directory: "+ file);
    }

    success &= mainFileSuccess;
    return success;
  }

  /**
   * Returns the parent for an existing regular file, or for a missing path when the flag is set.
   * Otherwise returns the path itself. The parent is null for a single-element relative path such
   * as "a.txt".
   */
  private static File getFirstDirectoryFor(final File file, final boolean directoryIsFileIfNotExisting) {
    if ((!file.exists() && directoryIsFileIfNotExisting) || file.isFile()) {
      return file.getParentFile();
    }

    return file;
  }


  /**
   * Ensures that all directories of a file path exist from the file's parent directory. All directories, which does not
   * exist will be created. The given file itself is treated as a file and will not be created.
   *
   * @param file must not be <code>null</code> or a directory structure only
   * @throws IOException is thrown if it's not possible to create all directories which does not exist
   */
  public static void ensureDirectoryStructureForFile(final File file) throws IOException {
    ensureDirectoryTree(file, true);
  }

  /**
   * Ensures that all directories of a file path exist from the top level directory.
   * If {@code directoryIsFileIfNotExisting} is <code>true</code> the top level directory will not be created.
   * Otherwise the top level directory will be created if it does not exist.
   *
   * @param filesystemObject must not be <code>null</code>
   * @param directoryIsFileIfNotExisting should the lowest filesystem object be treated as a file if it does not exist
   * @throws IOException is thrown if it's not possible to create all directories which does not exist
   */
  public static void ensureDirectoryTree(final File filesystemObject, final boolean directoryIsFileIfNotExisting) throws IOException {
    Parameter.isPresent("filesystemObject", filesystemObject);
    final File directory = getFirstDirectoryFor(filesystemObject, directoryIsFileIfNotExisting);

    // A null directory means the path has no parent, so there is nothing to create.
    if ((null != directory) && !directory.exists()) {
      if (!directory.mkdirs()) {
        throw new IOException("Could not create directory: "+ directory.getAbsolutePath());
      }
    }
  }

  /**
   * These are replaced in addition to every non-ASCII character.
   */
  private static final Character[] PROBLEMATIC_FILENAME_CHARACTERS = {
    ':', '$', ';', '?', '*', '|', '<', '>', '%', '=', '"', '\'', '#', '&', '/', '\\'
  };

  private static final char DEFAULT_REPLACEMENT_CHARACTER = '_';

  /**
   * For the given String returns a new {@link String} representation(copy) of the proposal, but with all problematic
   * filename characters replaced with {@code DEFAULT_REPLACEMENT_CHARACTER} represented by {@code '_'} for human best practices.
   *
   * @param proposal not <code>null</code> but can be empty
   * @return a new {@link String} representation of the proposal, with some characters replaced by {@code '_'}
   */
  public static String getWellFormattedFilenameFor(final String proposal) {
    return getWellFormattedFilenameFor(proposal, DEFAULT_REPLACEMENT_CHARACTER);
  }

  /**
   * For the given String returns a new {@link String} representation(copy) of the proposal,
   * but with all problematic filename characters replaced with provided {@code replacementCharacter}.
   *
   * @param proposal not <code>null</code> but can be empty
   * @param replacementCharacter for invalid filename characters
   * @return a new {@link String} representation of the proposal, with some characters replaced by provided {@code replacementCharacter}
   */
  public static String getWellFormattedFilenameFor(final String proposal, final char replacementCharacter) throws IllegalArgumentException {
    // The replacement must pass the same test. Otherwise the output could still hold a problematic
    // character, so for example '?' is rejected.
    if (!isWellFormattedChar(replacementCharacter)) {
      throw new IllegalArgumentException("The replacement character isn't valid: " + replacementCharacter);
    }

    // Characters are replaced one for one, so the length stays the same: "a:b.txt" becomes
    // "a_b.txt". A null proposal throws NullPointerException here.
    final char[] chars = proposal.toCharArray();
    final StringBuilder result = new StringBuilder();

    // Each UTF-16 char is tested on its own. A character outside the BMP is a surrogate pair and
    // so becomes two replacement characters.
    for (final char c : chars) {
      if (isWellFormattedChar(c)) {
        result.append(c);
      } else {
        result.append(replacementCharacter);
      }
    }

    return result.toString();
  }

  private static boolean isWellFormattedChar(final char c) {
    return isASCII(c) && !isProblematic(c);
  }

  /**
   * Values 0 to 127 count as ASCII, which includes the control characters below 32.
   */
  private static final int ASCII_CHAR_BOUNDARY = 128;

  private static boolean isASCII(final char c) {
    return c < ASCII_CHAR_BOUNDARY;
  }

  private static boolean isProblematic(final char c) {
    // Boxed because the table is a Character array.
    return ArrayUtil.contains(PROBLEMATIC_FILENAME_CHARACTERS, Character.valueOf(c));
  }

  /**
   * @param baseDir the base directory where the relative file path should be calculated
   * @param file the file, which relative path should be calculated to the given {@code baseDir}
   * @return the relative path or the absolute path from {@code file} if no relative path was calculated
   */
  public static String getRelativePath(final File baseDir, final File file) {
    // Walks up from baseDir, adding one ".." per step, until an ancestor contains the file. For
    // base /a/b/c and file /a/x/y.txt this gives ../../x/y.txt. Equal paths give "".
    String relativePath = "";
    File matchedDir = baseDir;
    try {
      if (baseDir.getCanonicalPath().equals(file.getCanonicalPath())) {
        return relativePath;
      }

      while (null != matchedDir) {
        if (FileUtil.directoryContainsFile(matchedDir, file)) {
          // Cuts off the ancestor's canonical prefix. If the file is itself an ancestor of
          // baseDir, this leaves "", so base /a/b and file /a give "..".
          String dirPath = file.getCanonicalPath().substring(matchedDir.getCanonicalPath().length());
          dirPath = stripLeadingOrTrailingSeparators(dirPath);

          // Stripping removes the leading separator left when relativePath is still empty, and the
          // trailing one left when dirPath is empty.
          return stripLeadingOrTrailingSeparators(relativePath + File.separator + dirPath);
        }

        matchedDir = matchedDir.getParentFile();
        if (relativePath.isEmpty()) {
          relativePath = "..";
        } else {
          relativePath = ".." + File.separator + relativePath;
        }
      }
    } catch (final IOException e) {
      // A canonicalisation failure is only logged, and the method falls back to the absolute path.
      Base.getLogger(FileUtil.class).error("Could not retrieve relative path of " + file, e);
    }

    // Also reached when no ancestor contains the file, for example with different root drives.
    return file.getAbsolutePath();
  }

  /**
   * Removes repeated separators at both ends. An empty string stays empty.
   */
  private static String stripLeadingOrTrailingSeparators(final String dirPath) {
    String path = dirPath;

    while (path.startsWith(File.separator)) {
      path = path.substring(File.separator.length());
    }

    while (path.endsWith(File.separator)) {
      path = path.substring(0, path.length() - File.separator.length());
    }

    return path;
  }

  /**
   * @param dir {@link File} object which represents a directory, not null
   * @param startingFilename possible name to use, not null
   * @return a suggestion for the starting filename as long it does not conflict with an existing one
   *         or with a suffix to make it unique
   */
  public static synchronized String getNewNonConflictingFilename(final File dir, final String startingFilename) {

    // The check only runs inside this synchronized method, and nothing is created. Another process
    // can therefore take the returned name before the caller uses it.
    if (!(new File(dir, startingFilename).exists())) {
      return startingFilename;
    }

    String startingFilenameWithoutExtension = startingFilename;
    String extension = "";
    // Only regular files keep their extension after the counter, so "report.txt" becomes
    // "report-1.txt". A directory named "data.v2" becomes "data.v2-1".
    if (new File(dir, startingFilename).isFile()) {
      startingFilenameWithoutExtension = getWithoutExtension(startingFilename);
      if (hasExtension(startingFilename)) {
        extension = getExtensionOf(startingFilename);
      }
    }

    String filename;
    int counter = 1;
    // Tries name-1, name-2 and so on until no entry with that name exists.
    do {
      filename = startingFilenameWithoutExtension + "-" + counter + extension;
      counter++;
    } while (new File(dir, filename).exists());

    return filename;
  }



  /**
   * @param dir {@link VirtualFile} object which represents a directory, not null
   * @param startingFilename possible name to use, not null
   * @return a suggestion for the starting filename as long it does not conflict with an existing one
   *         or with a suffix to make it unique
   */
  public static synchronized String getNewNonConflictingFilename(final VirtualFile dir, final String startingFilename) {

    // The same rules as the File overload, resolved through VirtualFile.getChild.
    if (!(dir.getChild(startingFilename).exists())) {
      return startingFilename;
    }

    String startingFilenameWithoutExtension = startingFilename;
    String extension = "";
    if (dir.getChild(startingFilename).isFile()) {
      startingFilenameWithoutExtension = getWithoutExtension(startingFilename);
      if (hasExtension(startingFilename)) {
        extension = getExtensionOf(startingFilename);
      }
    }

    String filename;
    int counter = 1;
    do {
      filename = startingFilenameWithoutExtension + "-" + counter + extension;
      counter++;
    } while (dir.getChild(filename).exists());

    return filename;
  }


  /**
   * Any dot counts, not only one near the end.
   */
  private static boolean hasExtension(final String startingFilename) {
    return startingFilename.contains(FileUtil.DOT);
  }

  /**
   * @param startingFilename not null
   * @return the extension of a filename including the leading <code>.</code> character
   *         (substring from the last <code>.</code> character to the end of the string)
   */
  public static String getExtensionOf(final String startingFilename) {
    final StringChunker chunker = new StringChunker(startingFilename, FileUtil.DOT);
    // Example: "report.txt" gives ".txt".
    return FileUtil.DOT + chunker.getLastChunk();
  }

  /**
   * @param startingFilename not null
   * @return a filename without file extension
   */
  public static String getWithoutExtension(final String startingFilename) {
    final StringChunker chunker = new StringChunker(startingFilename, FileUtil.DOT);
    final String[] chunks = chunker.getAllChunksAsArray();

    // A single chunk means there is no dot, so the input is returned unchanged.
    if (1 == chunks.length) {
      return startingFilename;
    }

    // Rejoins every chunk except the last with dots, so "a.b.c" gives "a.b".
    final ChunkBuffer buffer = new DirectChunkBuffer(FileUtil.DOT);

    for(int i = 0; i < chunks.length - 1; ++i) {
      buffer.add(chunks[i]);
    }

    return buffer.toString();
  }

  /**
   * @param startingFilename not null
   * @return a filename without any file extension ("first.ext1.ext2" -> "first")
   */
  public static String getWithoutExtensions(final String startingFilename) {
    String result = startingFilename;

    // Removes one extension per pass: "first.ext1.ext2" becomes "first.ext1", then "first".
    while(result.contains(FileUtil.DOT)) {
      result = FileUtil.getWithoutExtension(result);
    }

    return result;
  }

  /**
   * @param dir must not be <code>null</code>
   * @param file must not be <code>null</code>
   * @return <code>true</code> if the given directory contains the given file
   * @throws IOException thrown if the canonical path couldn't be retrieved
   */
  public static boolean directoryContainsFile(final File dir, final File file) throws IOException {
    // Canonical paths resolve "." and "..", so comparison is made on resolved paths. A directory
    // counts as containing itself.
    final String dirPath = dir.getCanonicalPath();
    final String filePath = file.getCanonicalPath();
    if (filePath.equals(dirPath)) {
      return true;
    }
    // match whole path elements only, so "/a/bc" is not inside "/a/b"
    final String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
    return filePath.startsWith(dirPrefix);
  }

  /**
   * @param directory could be <code>null</code>
   * @return true if {@code directory} is not null, exists, and is a directory
   */
  public static boolean isExistingDirectory(final File directory) {
    return (null != directory) && directory.exists() && directory.isDirectory();
  }

  /**
   * @param file could be <code>null</code>
   * @return true if {@code file} is not null and a file
   */
  public static boolean isExistingFile(final File file) {
    // isFile is false for missing paths, so no separate exists check is needed.
    return (null != file) && file.isFile();
  }

  /**
   * Checks if a file is readable.
   *
   * @param file is not <code>null</code>
   * @return <code>true</code> if the file exists and is a file and the program is allowed to read from this file
   */
  public static boolean isReadableFile(final File file) {
    return isExistingFile(file) && file.canRead();
  }

  /**
   * Checks if a file is fully accessible.
   *
   * @param file is not <code>null</code>
   * @return <code>true</code> if the file exists and is a file and the program is allowed to read from and write to this file
   */
  public static boolean isFullyAccessibleFile(final File file) {
    return isReadableFile(file) && file.canWrite();
  }

  /**
   * Adds a {@code suffix} to a filename.
   *
   * @param filename a filename to add a suffix, not null
   * @param suffix the suffix to add to the filename, not null
   * @return the filename with an added suffix
   */
  public static String insertSuffixBeforeExtension(final String filename, final String suffix) {
    // "report.txt" with "-old" gives "report-old.txt". Without a dot, "report" gives "report-old".
    return getWithoutExtension(filename) + suffix + (hasExtension(filename) ? getExtensionOf(filename) : "");
  }

}
