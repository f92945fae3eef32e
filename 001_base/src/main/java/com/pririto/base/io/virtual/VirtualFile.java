package com.pririto.base.io.virtual;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.StreamProvider;
import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.stream.BinaryContent;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.io.virtual.readonly.ReadOnlyVirtualFile;
import com.pririto.base.io.virtual.util.FileExtension;
import com.pririto.base.io.writer.WriteTo;
import com.pririto.base.system.Base;
import com.pririto.base.text.parsing.StringChunker;
import com.pririto.base.text.transformation.Fillup;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.io.input.BOMInputStream;

/**
 * Shared interface for any file-like thing that is managed by this implementation. Given that the interface name is already complete enough there is
 * nothing to add except that the default encoding that is used for read and write actions is utf-8.
 *
 */
public interface VirtualFile extends ReadOnlyVirtualFile, StreamProvider {
    /**
     * The default encoding that is used if no other encoding is explicitly specified in read and write actions.
     */
    Charset defaultEncoding = Encoding.utf8();

    /**
     * Create a file with the given name within this directory. The implementation is specific.
     *
     * @param name
     *          the filename of the child
     *
     * @return an entity representing the created file.
     * @throws IOException
     *           when the file could not be created.
     */
    VirtualFile createFile(final String name) throws IOException;

    /**
     * If this is not yet existent this method will try to create it as a file.
     *
     * @throws IOException
     *           when the file could not be created
     */
    VirtualFile createAsFile() throws IOException;

    /**
     * If this is not yet existent this method will try to create it as a directory.
     *
     * @throws IOException
     *           when the directory could not be created
     */
    VirtualFile createAsDirectory() throws IOException;

    @Override
    String getName();

    @Override
    String getAbsoluteName();

    @Override
    VirtualFile getParent();

    @Override
    VirtualFile getChild(final String name);

    @Override
    Iterable<VirtualFile> listDirectory();

    @Override
    Iterable<VirtualFile> listDirectory(final VirtualFileFilter filter);

    @Override
    boolean isDirectory();

    @Override
    boolean isFile();

    @Override
    boolean isLocal();

    @Override
    InputStream getInputStream() throws IOException;

    /**
     * BOMInputStream's builder removes a leading UTF-8 byte order mark by default. Without it, the
     * text would start with the character U+FEFF.
     */
    default Reader getReader() throws IOException {
        return new BufferedReader(
                new InputStreamReader(
                        BOMInputStream.builder().setInputStream(getInputStream()).get(), defaultEncoding
                )
        );
    }

    /**
     * No byte order mark is written. Because the writer is buffered, text reaches the file only on
     * flush or close.
     */
    default Writer getWriter() throws IOException {
        return new BufferedWriter(
                new OutputStreamWriter(
                        getOutputStream(), defaultEncoding
                )
        );
    }

    /**
     * Stores the contents of the given object (usually a lambda expression) to this file. The lambda will get a {@link PrintWriter} to send the contents
     * to.
     *
     * @param writing
     *          typically a lambda expression that sends the contents of this file's content to the given {@link PrintWriter}.
     *
     * @throws IOException
     *           when there is a problem with the file system
     */
    default void storeContentGivenBy(final WriteTo.Writing writing) throws IOException {
        // PrintWriter throws no IOException on print or close; it only sets an error flag. Any
        // IOException thrown here comes from opening the writer.
        try (final PrintWriter print = new PrintWriter(getWriter())) {
            writing.writeTo(print);
        }
    }

    /**
     * Stores the contents of the given {@link BinaryContent} object to this file.
     *
     * @param content
     *          A supplier of some bytes
     *
     * @throws IOException
     *           when there is a problem with the file system
     */
    default void storeContentGivenBy(final BinaryContent content) throws IOException {
        // Resources close in reverse order, so the buffer is closed first and flushes its
        // remaining bytes into output before output itself is closed.
        try (final OutputStream output = getOutputStream();
             final BufferedOutputStream buffered = new BufferedOutputStream(output)) {

            content.writeTo(buffered);
        }
    }

    @Override
    OutputStream getOutputStream() throws IOException;

    /**
     * Like {@link #getOutputStream()} but adds at the end of the file instead of overriding the file.
     *
     * @throws IOException
     *           when the file could not be created
     */
    OutputStream getAppendingOutputStream() throws IOException;

    @Override
    File getLocalFile() throws IOException;

    /**
     * Provide a path object that points to the file.
     */
    default Path asLocalPath() throws IOException {
        return getLocalFile().toPath();
    }

    @Override
    void disposeLocalFile(final File file) throws IOException;

    @Override
    boolean exists();

    @Override
    void copyContentTo(final VirtualFile target) throws IOException;

    /**
     * Given InputStream is fully copied to this file and its old content is lost.
     *
     * @param content
     *          contents for this file
     *
     * @return the number of bytes written to this file
     *
     * @throws IOException
     *           if there are problems with the file system
     */
    long saveContent(final InputStream content) throws IOException;

    /**
     * Sets the last modification timestamp of the file. The timeMillis is interpreted as milliseconds from epoch.
     */
    void setLastModified(final long timeMillis);

    @Override
    long getLastModified();

    @Override
    long getSize() throws IOException;

    void dispose() throws IOException;

    @Override
    boolean isEmptyDirectory();

    @Override
    boolean canRead();

    @Override
    boolean canWrite();

    /**
     * Modify the file name without changes to the file contents. The new name is given relative to this file's parent directory.
     *
     * @param newName
     *          relativ name of the file <b>without path information</b>
     */
    void renameTo(final String newName) throws IOException;

    /**
     * Tries to "move" this file directly into the given target. When this {@link VirtualFile} cannot be moved to the given target it throws an
     * {@link IOException}.
     */
    void move(final VirtualFile target) throws IOException;

    /**
     * Moves this file in the same way as {@link #move(VirtualFile)}, but always moves it into the given targetDirectory (the name of this file remains the
     * same).
     *
     * @param targetDirectory
     *          the directory to move into
     *
     * @throws IOException
     *           when the move could not be performed
     */
    default void moveInto(final VirtualFile targetDirectory) throws IOException {
        // The target keeps this file's name. Nothing is checked beforehand, so what happens on an
        // existing target is up to move.
        final VirtualFile targetFile = targetDirectory.getChild(getName());
        move(targetFile);
    }

    /**
     * Like {@link #moveInto(VirtualFile)}, but a file within the {@code targetDirectory} that has the same name is deleted and overwritten.
     *
     * @param targetDirectory
     *          the directory to move into
     *
     * @throws IOException
     *           when the move could not be performed
     */
    default void moveForcedInto(final VirtualFile targetDirectory) throws IOException {
        // Only an existing file is removed. If a directory has that name, it stays in place and
        // move decides the outcome.
        final VirtualFile targetFile = targetDirectory.getChild(getName());
        if (targetFile.isFile()) {
            targetFile.dispose();
        }
        move(targetFile);
    }

    /**
     * Moves this file into the given directory. When a file with the same name already exists there, a suffix "_versionNNN" with a counter is inserted
     * before the extension until an unused name is found. Failed attempts are logged and retried with the next name.
     *
     * @param destinationDirectory
     *          location this file should be moved to
     *
     * @return a new instance that points to the moved file
     *
     * @throws IOException
     *           when the move operation failed
     */
    default VirtualFile moveWithoutPreservingNameTo(final VirtualFile destinationDirectory) throws IOException {
        // Attempt 0 uses the unchanged name. Later attempts insert the counter before the
        // extension: "report.txt" becomes "report_version001.txt", then "report_version002.txt".
        int attempts = 0;
        Optional<VirtualFile> result = Optional.empty();
        // There is no attempt limit. The loop ends only once a move has succeeded, and a move that
        // keeps failing is retried under ever higher counters.
        while (result.isEmpty()) {
            final String suffix = attempts > 0 ? "_version" + Fillup.leadingWith("0", 3, String.valueOf(attempts)) : "";
            // A name without an extension gets the counter at its end, for example
            // "README_version001".
            final String extension = hasExtension() ? "." + getExtension() : "";
            final String targetName = nameWithoutExtension() + suffix + extension;
            try {
                final VirtualFile currentTarget = destinationDirectory.getChild(targetName);
                // The existence check and the move are separate steps. A file that appears in
                // between is left to move, which fails, and the next counter is tried.
                if (!currentTarget.exists()) {
                    // Only a renamed move is logged. A move under the original name is silent.
                    if (attempts > 0) {
                        Base.getDefaultLogger().info(
                                "Saving " + getName() + " renamed to " + targetName + " into " + destinationDirectory
                        );
                    }
                    move(currentTarget);
                    result = Optional.of(currentTarget);
                }
            } catch (final IOException e) {
                Base.getDefaultLogger().warn(
                        "Could not move " + getName() + " as " + targetName + " into " + destinationDirectory
                        + " because of an I/O error.",
                        e
                );
            }

            // The counter also increases after a failed move, so a name that failed once is never
            // tried again.
            ++attempts;
        }

        return result.orElseThrow(
                () ->
                        new IOException(
                                "Process error while moving the " + "file " + getName() + " to " + destinationDirectory
                        )
        );
    }

    /**
     * Returns a collection of all files that are within this directory and that are accepted by the given filter.
     *
     * @param filter
     *          a non-null filter
     *
     */
    VirtualFileCollection forEach(final VirtualFileFilter filter);

    /**
     * Reads the whole content of this file as {@link String} using the default charset. If this is not a file you will get an {@link IOException}.
     *
     *
     * @throws IOException
     *           if there is no such file (or if it is a folder)
     */
    default String allContent() throws IOException {
        return allContent(defaultEncoding);
    }

    /**
     * Reads the whole content of this file as {@link String} using the given charset. If this is not a file you will get an {@link IOException}.
     *
     * @param encoding
     *          the charset to use
     *
     *
     * @throws IOException
     *           if there is no such file (or if it is a folder)
     */
    default String allContent(final Charset encoding) throws IOException {
        final StringBuilder result = new StringBuilder();
        try (
                final InputStreamReader reader = new InputStreamReader(getInputStream(), encoding);
                final BufferedReader buffered = new BufferedReader(reader)
        ) {

            int c = 0;
            while (-1 != (c = buffered.read())) {
                result.append((char) c);
            }
        }

        return result.toString();
    }

    /**
     * Returns an {@link Optional} because it is not guaranted that there is such a subdirectory.
     *
     */
    default Optional<VirtualFile> maybeDirectory(final String name) {
        // The result is empty both when nothing exists under that name and when the name belongs
        // to a file.
        final VirtualFile child = getChild(name);
        if (child.isDirectory()) {
            return Optional.of(child);
        }

        return Optional.empty();
    }

    /**
     * Returns a «subdirectory» (that is: a {@link VirtualFile child} with {@link VirtualFile#isDirectory() isDirectory} returning {@code true}).
     * However, when the given virtual file does not exist before, this will be treated as if it <b>should</b> be a <i>directory</i> and the result will be
     * a directory (not a file). If this isn't what you want to achieve, don't use this method.
     *
     * @param name
     *          the name of the possible subdirectory
     *
     * @throws IOException
     *           if the directory could not be created
     */
    default VirtualFile subdirectory(final String name) throws IOException {
        // If a file already has this name, maybeDirectory is empty and createAsDirectory is tried
        // on that existing file. The outcome then depends on the implementation.
        final Optional<VirtualFile> maybePresent = maybeDirectory(name);
        if (maybePresent.isPresent()) {
            return maybePresent.get();
        }
        // The result is whatever createAsDirectory returns for the new child.
        return getChild(name).createAsDirectory();
    }

    /**
     * Writes the given content to this file using the default characterset.
     *
     * @param content
     *          to content to write to this file.
     *
     *
     * @throws IOException
     *           When it is not possible to write to this file.
     */
    default void setContentTo(final String content) throws IOException {
        setContentTo(content, defaultEncoding);
    }

    /**
     * Writes the given content to this file using the given characterset.
     *
     * @param content
     *          to content to write to this file.
     *
     * @throws IOException
     *           When it is not possible to write to this file.
     */
    default void setContentTo(final String content, final Charset encoding) throws IOException {
        // The text is written unchanged, with no line separator added. As with
        // storeContentGivenBy, PrintWriter hides write errors behind its error flag.
        try (
                final OutputStreamWriter writer = new OutputStreamWriter(getOutputStream(), encoding);
                final PrintWriter printer = new PrintWriter(writer)
        ) {
            printer.print(content);
        }
    }

    /**
     * Build a relative path no matter if the file really exists. The absolute name of the given parentDirectory followed by a slash is removed from
     * this object's absolute name. Backslashes are treated as slashes.
     *
     * @return a relative path calculated by the absolute name of this and the given parent directory.
     *
     *
     */
    default String relativePathTo(final VirtualFile parentDirectory) {
        // Both names are compared with forward slashes only, so Windows-style names work as well.
        // For example, "C:\a\b\c.txt" relative to "C:\a" gives "b/c.txt". A file that is not below
        // the given directory comes back with its full absolute name.
        final String absolut = getAbsoluteName().replace('\\', '/');
        final String referenz = parentDirectory.getAbsoluteName().replace('\\', '/');
        return absolut.replace(referenz + "/", "");
    }

    /**
     * Returns the object that represents the file or directory associated with the given path. The given path does not have to exist. Slashes and
     * backslashes both separate the path elements.
     *
     * @param path
     *          a path that might cross two or more virtual directory levels or the «file system»
     *
     */
    default VirtualFile beneathBy(final String path) {
        // Each segment becomes one getChild call, so "a\b/c.txt" resolves as
        // getChild("a").getChild("b").getChild("c.txt"). No element needs to exist.
        final String normalizedPath = path.replace("\\", "/");
        final StringChunker parts = new StringChunker(normalizedPath, "/");
        VirtualFile currentElement = this;
        while (parts.hasMoreChunks()) {
            final String part = parts.getNextChunk();
            currentElement = currentElement.getChild(part);
        }

        return currentElement;
    }

    /**
     * Creates a directory like {@link #createAsDirectory()} and also creates the parent directories that do not exist yet. Nothing happens if this
     * entity already exists.
     *
     *
     * @throws IOException
     *           When creating the file (or one of the related) did not succeed.
     */
    default void mkdirs() throws IOException {
        // A file with this name also counts as existing, so no error is raised and no directory is
        // created.
        if (exists()) {
            return;
        }

        // The recursion climbs until it reaches an existing ancestor. It creates directories on
        // the way back down, so each parent exists before its child is created.
        getParent().mkdirs();
        createAsDirectory();
    }

    /**
     * «Touches» this instance's parent directory including related directories. This method will create this instance's parent and all related
     * directories that are missing.
     *
     * @return this for chaining
     *
     *
     * @throws IOException
     *           When creating the file (or one of the related) did not succeed.
     */
    default VirtualFile createParentDirectories() throws IOException {
        // Only the ancestors are created; this entity itself is left untouched.
        getParent().mkdirs();
        return this;
    }

    /**
     * Counts the lines of this file, read as a text file.
     *
     * @param encoding
     *          the charset to use
     *
     *
     * @throws IOException
     *           if the file could not be read
     */
    default long lineCount(final Charset encoding) throws IOException {
        // readLine also counts a final line without a terminator. For example, "a\nb" and "a\nb\n"
        // both give 2, and an empty file gives 0.
        long result = 0;
        try (
                final InputStream fromFile = getInputStream();
                final InputStreamReader asCharacters = new InputStreamReader(fromFile, encoding);
                final BufferedReader reader = new BufferedReader(asCharacters)
        ) {

            while (reader.readLine() != null) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Within the current {@link VirtualFile} (that <b>must</b> be a directory) look for the child given by the path like {@link #beneathBy(String)}.
     * If the path contains a wildcard (an asterisk), the first direct child whose name starts with the part before the asterisk is returned.
     *
     * @param nameWithWildcard
     *          Path to the searched file
     *
     * @return an Optional, because it is not necessarily clear that the path will end on an existent file
     *
     */
    default Optional<VirtualFile> find(final String nameWithWildcard) {
        // Without an asterisk, the path is resolved like beneathBy and the result is present only
        // if that entry exists.
        final int asterisk = nameWithWildcard.indexOf("*");
        if (asterisk == -1) {
            return Optional.of(beneathBy(nameWithWildcard)).filter(VirtualFile::exists);
        }

        // Only the text before the first asterisk is compared, and only among direct children, so
        // "log*.txt" also matches "logfile.bak". A slash before the asterisk is not resolved as a
        // path. "*" alone returns the first child, in the order listDirectory gives them.
        final String vergleichsbasis = nameWithWildcard.substring(0, asterisk);
        final Iterable<VirtualFile> funde = listDirectory(vf -> vf.getName().startsWith(vergleichsbasis));
        return IterableUtil.maybeFirst(funde);
    }

    /**
     * Checks if a file with the given filename exists. It takes into account if the file exists and that it is not a folder.
     *
     */
    default Optional<VirtualFile> maybeFile(final String name) {
        // The result is empty when nothing exists under that name and also when the name belongs
        // to a directory.
        final VirtualFile child = getChild(name);
        if (child.isFile()) {
            return Optional.of(child);
        }

        return Optional.empty();
    }

    /**
     * Returns the directories that are "contained" by this directory. That is: it uses the {@link #listDirectory()} method with a pre-selecting filter.
     * Files will not be returned.
     *
     */
    default Iterable<VirtualFile> subdirectories() {
        return listDirectory(VirtualFileFilter.onlyDirectories);
    }

    /**
     * Returns only the "files" that are «contained» by this directory. That is: it uses the {@link #listDirectory()} method with a pre-selecting filter.
     */
    default Iterable<VirtualFile> containedFiles() {
        return listDirectory(VirtualFileFilter.onlyFiles);
    }

    /**
     * Returns this directory's files whose names end on the given extension, ignoring case. It also works if there is a dot in the given extension.
     *
     *
     * @param extension
     *          String that is used for the name comparison.
     *
     */
    default Iterable<VirtualFile> listAllFilesEndingOn(final String extension) {
        // Both sides are lowercased, so "TXT" matches "a.txt". Without a dot, "txt" also matches
        // "atxt".
        return listDirectory(vf -> vf.isFile() && vf.getName().toLowerCase().endsWith(extension.toLowerCase()));
    }

    default Iterable<VirtualFile> listAllFilesMatching(final String regularNameExpression) {
        // The pattern is compiled once per call, so an invalid expression throws
        // PatternSyntaxException before anything is listed. matches() requires the whole name to
        // match, not just a part of it.
        final Pattern pattern = Pattern.compile(regularNameExpression);
        return listDirectory(vf -> vf.isFile() && pattern.matcher(vf.getName()).matches());
    }

    /**
     * Create another file reference with another extension. Nothing happens on the file system.
     *
     * @param newExtension
     *          without the dot
     *
     * @return a reference to the same file, just with another name
     */
    @Override
    default VirtualFile withOtherExtension(final String newExtension) {
        // Only a new reference is built from the parent and the changed name. The file on disk
        // keeps its name.
        return getParent().getChild(FileExtension.changeFor(getName(), newExtension));
    }
}
